/*
 * Animator listener that holds the fixed start and end geometry of one preview transition. On each
 * frame it passes that geometry and the animator to PicturePreviewTransition.applyAnimationFrame,
 * which reads the current fraction and moves and rounds the view.
 */
package app.picture.transition;

import android.animation.ValueAnimator;

import com.nearme.widget.roundedimageview.RoundedImageView;

/******
 * 大图预览动画
 **/
public final class PreviewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int startLeft;
    public final int startTop;
    public final int endLeft;
    public final int endTop;
    public final boolean endLeftIsZero;
    public final int startHeight;
    public final int startWidth;
    public final RoundedImageView view;
    public final int endHeight;
    public final int endWidth;
    public final int cornerRadius;

    /**
     * Parameter order differs from field order. Callers pass lefts, tops, radius, flag, widths,
     * heights, then the view, as createAnimator does.
     */
    public PreviewAnimatorUpdater(int startLeft, int endLeft, int startTop, int endTop, int cornerRadius, boolean endLeftIsZero, int startWidth, int endWidth, int startHeight, int endHeight, RoundedImageView view) {

        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startTop = startTop;
        this.endTop = endTop;
        this.cornerRadius = cornerRadius;
        this.endLeftIsZero = endLeftIsZero;
        this.startHeight = startHeight;
        this.startWidth = startWidth;
        this.endHeight = endHeight;
        this.endWidth = endWidth;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        PicturePreviewTransition.applyAnimationFrame(startLeft, endLeft, startTop, endTop, cornerRadius,
                endLeftIsZero, startWidth, endWidth,startHeight, endHeight , view,   animator);
    }
}
