/*
 * Android Transition that moves and resizes a RoundedImageView between its captured start and end
 * bounds for the large-picture preview. Both capture hooks store the view's bounds as a Rect under
 * the key "rect". createAnimator reads the two Rects and builds a 300 ms animator, whose
 * PreviewAnimatorUpdater calls back into the static frame method on every tick; it may also add a
 * fade-out. Parent layout stays suppressed while the transition runs.
 */
package app.picture.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import log.Logger2;
import app.util.DisplayUtils;

import com.nearme.play.app.App;
import com.nearme.widget.roundedimageview.RoundedImageView;

/******
 * 大图预览动画
 **/
public class PicturePreviewTransition extends Transition {
    /**
     * Layout bounds are relative to the view's parent, so the animation interpolates in parent
     * coordinates.
     */
    private void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        transitionValues.values.put("rect", rect);
    }

    /**
     * Values come from the interpolated fraction, not the animator's int value. Example: startLeft
     * 100, endLeft 0 and fraction 0.25 give left 75. With cornerRadius 24 and endLeftIsZero, the
     * radius is 24 × 0.75 = 18, reaching square corners at the end; otherwise it grows from 0 to
     * 24.
     */
    private static void updateAnimationFrame(int startLeft,
                                             int endLeft, int startTop,
                                             int endTop, int cornerRadius,
                                             boolean endLeftIsZero,
                                             int startWidth, int endWidth,
                                             int startHeight, int endHeight,
                                             RoundedImageView view, ValueAnimator animator) {
        float animatedFraction = animator.getAnimatedFraction();
        Logger2.debug("PicturePreviewTransition",
                " createAnimator animatedFraction = " + animatedFraction);
        // 左边距变化
        int updateLeft = (int) (startLeft + ((endLeft - startLeft) * animatedFraction));
        // 上边距变化
        int updateTop = (int) (startTop + ((endTop - startTop) * animatedFraction));
        float radius = endLeftIsZero ? cornerRadius * (1 - animatedFraction) : cornerRadius * animatedFraction;
        // 高度变化
        int updateHeight = (int) (startHeight + ((endHeight - startHeight) * animatedFraction));
        // 宽度变化
        int updateWidth= (int) (startWidth + ((endWidth - startWidth) * animatedFraction));
        view.setCornerRadius( radius,  radius,  radius, radius);
        // Right and bottom are derived from the truncated left and width, so each frame's size
        // equals the interpolated width and height exactly.
        int right=  updateWidth + updateLeft;
        int bottom= updateHeight + updateTop;
        // setLeftTopRightBottom, public since API 29, moves the view without a layout pass, which
        // is why createAnimator requires Q and suppresses parent layout.
        view.setLeftTopRightBottom(updateLeft, updateTop, right, bottom);
        Logger2.debug("PicturePreviewTransition",
                " createAnimator animatedFraction = " + animatedFraction + " left = " + updateLeft + " updateTop = " + updateTop
                        + " right = " + right + " bottom = " + bottom);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public Animator createAnimator(ViewGroup viewGroup, TransitionValues startValues, TransitionValues endValues) {
        // Returning null tells the framework not to animate this view; this happens when either
        // state was not captured.
        if (startValues == null || endValues == null) {
            return null;
        }
        // The cast assumes the target is a RoundedImageView; any other view throws
        // ClassCastException.
        RoundedImageView view = (RoundedImageView) endValues.view;
        Resources resources = viewGroup.getResources();

        Rect startRect = (Rect) startValues.values.get("rect");
        Rect endRect = (Rect) endValues.values.get("rect");

        int startTop = startRect.top;
        int startLeft = startRect.left;
        int startRectRight = startRect.right;
        int startRectBottom = startRect.bottom;
        // 高度
        int startHeight = startRectBottom - startTop;
        // 宽度
        int startWidth = startRectRight - startLeft;
        Logger2.debug("PicturePreviewTransition", "createAnimator startTop =  "
                + startTop + " startLeft = " + startLeft + "  startRect.right = " + startRectRight
                + " startHeight = " + startHeight + " startWidth = " + startWidth);

        int endLeft = endRect.left;
        int endTop = endRect.top;
        int endRectRight = endRect.right;
        int endRectBottom = endRect.bottom;
        int endHeight = endRectBottom - endTop;
        int endWidth = endRectRight - endLeft;
        Logger2.debug("PicturePreviewTransition", "createAnimator endTop =  "
                + endTop + " endLeft = " + endLeft + "  endRect.right = " + endRectRight
                + " endHeight = " + endHeight + " endWidth = " + endWidth);

        // 8 dp converted to pixels, used as the full radius at whichever end is rounded.
        int cornerRadius = DisplayUtils.dpToPxByResources(resources, 8.0f);
        // When the view ends at left 0, the radius goes from 8 dp to 0; otherwise it goes from 0
        // to 8 dp.
        boolean endLeftIsZero = endLeft == 0;

        // Only timing matters here, because the update listener never reads these int values.
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);

        ViewGroup parent = (ViewGroup) view.getParent();
        // Layout is suppressed so that a layout pass does not reset the bounds set by hand each
        // frame.
        parent.suppressLayout(true);
        addListener(new TransitionListener() {
            boolean cancelled = false;

            @Override
            public void onTransitionStart(@NonNull Transition transition) {
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                // After a cancel, onTransitionCancel has already re-enabled layout, so this step
                // skips it. The listener removes itself either way, since each createAnimator call
                // adds a new one to this Transition.
                if (!cancelled) {
                    parent.suppressLayout(false);
                }
                transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {
                parent.suppressLayout(false);
                cancelled = true;
            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {
                // Pause and resume toggle suppression so that layout can run while the transition
                // is paused.
                parent.suppressLayout(false);
            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {
                parent.suppressLayout(true);
            }
        });

        animator.addUpdateListener(new PreviewAnimatorUpdater( startLeft, endLeft, startTop, endTop, cornerRadius, endLeftIsZero, startWidth, endWidth, startHeight, endHeight, view));
        // Bounds use this 300 ms curve; the fade below uses another curve and 200 ms, so it
        // finishes first.
        animator.setInterpolator(new PathInterpolator(0.30f, 0f, 0.1f, 1f));
        animator.setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        Logger2.debug("PicturePreviewTransition",
                " 纵向 高度  = " + DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), 640.0f)
                        + " 横向高度 = " + DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), 202.0f));
        // The fade is added only when the start height equals exactly 640 dp or 202 dp in pixels,
        // taken from the App instance's resources. Any other start height animates bounds only.
        if (startHeight == DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), 640.0f) || startHeight == DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), 202.0f)) {
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1F, 0F);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    Logger2.verbose("PicturePreviewTransition", "onAnimationUpdate alpha : " + alpha);
                    view.setAlpha(alpha);
                }
            });
            alphaAnimator.setInterpolator(new PathInterpolator(0.40f, 0f, 0.20f, 1f));
            alphaAnimator.setDuration(200);

            animatorSet.playTogether(animator, alphaAnimator);
        } else {
            animatorSet.playTogether(animator);
        }
        return animatorSet;
    }

    /**
     * Public entry so that the separate PreviewAnimatorUpdater class can reach the private frame
     * method; it does nothing more.
     */
    public static  void applyAnimationFrame( int startLeft,
                                             int endLeft, int startTop,
                                             int endTop, int cornerRadius,
                                             boolean endLeftIsZero,
                                             int startWidth, int endWidth,
                                             int startHeight, int endHeight,
                                             RoundedImageView view, ValueAnimator animator){
            updateAnimationFrame( startLeft,
                  endLeft,  startTop,
                  endTop,  cornerRadius,
                  endLeftIsZero,
                  startWidth,  endWidth,
                  startHeight,  endHeight,
                  view,  animator);
    }
}
