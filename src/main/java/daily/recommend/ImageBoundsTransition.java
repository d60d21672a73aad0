/*
 * Animates the shared poster image between its layout bounds on the two scenes. captureStartValues
 * and captureEndValues both store the view's left, top, right and bottom as a Rect under "rect".
 * createAnimator reads both Rects and returns a 300 ms animator whose update listener calls
 * interpolateFrame, which moves, resizes and rounds the view for each frame. While it runs, layout
 * of the image's parent is suppressed so the frames set by hand are not overwritten. A transition
 * listener unsuppresses it on end, cancel or pause and suppresses it again on resume.
 */
package daily.recommend;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.RequiresApi;

import com.nearme.widget.roundedimageview.RoundedImageView;

import java.util.Map;

import app.util.DisplayUtils;
import log.Logger2;

/**
 * 此类中的代码用于「单日推荐 - 海报过渡动画」过渡动画，
 * 该部分代码与图像的大小、位置相关联，所以**谨慎修改**。
 */
public class ImageBoundsTransition extends Transition {

    /**
     * Stores the layout position from getLeft, getTop, getRight and getBottom, not the on-screen
     * position.
     */
    private void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        int left = view.getLeft();
        int top = view.getTop();
        int right = view.getRight();
        int bottom = view.getBottom();
        Rect rect = new Rect(left, top, right, bottom);
        Map<String, Object> values = transitionValues.values;
        values.put("rect", rect);
    }


    /**
     * Interpolates position and size linearly by the animated fraction, with int casts truncating
     * toward zero. For example, start left 40 and end left 0 at fraction 0.5 give left 20, and
     * widths 1000 to 1080 give 1040. The radius shrinks from cornerRadius to 0 when the end left
     * is 0 and grows from 0 otherwise; at 0.5 a 42 px radius becomes 21 either way.
     */
    private static void interpolateFrame(final int startLeft, final int endLeft, final int startTop, final int endTop,
                                         final int cornerRadius,
                                         final boolean leftIsZero,
                                         final int startWidth, final int endWidth,
                                         final int startHeight, final int endHeight,
                                         RoundedImageView rivs, ValueAnimator animator) {

        float fraction = animator.getAnimatedFraction();
        int viewLeft = (int) (startLeft + (endLeft - startLeft) * fraction);
        int viewTop = (int) (startTop + (endTop - startTop) * fraction);
        float radius = (float) cornerRadius * (leftIsZero ? 1 - fraction : fraction); // 圆角半径随动画进度渐变
        int viewWidth = (int) (startWidth + (endWidth - startWidth) * fraction);

        int viewHeight = (int) (startHeight + (endHeight - startHeight) * fraction);
        rivs.setCornerRadius(radius, radius, radius, radius);
        // Setting the frame directly needs the parent's layout suppressed, or the next layout pass
        // would reset it.
        rivs.setLeftTopRightBottom(viewLeft, viewTop, viewLeft + viewWidth, viewTop + viewHeight);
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
    public Animator createAnimator(final ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view that is missing from either scene gets no animation (null).
        if (startValues != null && endValues != null) {
            // The end view is cast to RoundedImageView, so the target view must be one.
            RoundedImageView imageView = (RoundedImageView) endValues.view;
            Resources resources = sceneRoot.getResources();
            Map<String, Object> values = startValues.values;
            Rect startBounds = (Rect) values.get("rect");
            Map<String, Object> endValueMap = endValues.values;
            Rect endBounds = (Rect) endValueMap.get("rect");
            int startTop = startBounds.top;
            int startLeft = startBounds.left;
            int startHeight = startBounds.bottom - startTop;
            int startWidth = startBounds.right - startLeft;
            Logger2.log("TAG", "createAnimator startTop =  " + startTop
                    + " startLeft = " + startLeft
                    + "  startRect.right = " + startBounds.right
                    + " startHeight = " + startHeight
                    + " startWidth = " + startWidth);
            int endLeft = endBounds.left;
            int endTop = endBounds.top;
            int endHeight = endBounds.bottom - endTop;
            int endWidth = endBounds.right - endLeft;

            Logger2.log("TAG", "createAnimator endTop =  " + endTop + " endLeft = " + endLeft + "  endRect.right = " + endBounds.right + " endHeight = " + endHeight + " endWidth = " + endWidth);

            // 14dp is the rounded state; the endLeft == 0 test decides whether the animation ends
            // rounded or square.
            int cornerRadius = DisplayUtils.dpToPxByResources(resources, 14);
            final boolean leftIsZero = endLeft == 0;
            // The int values are never read; only the animated fraction drives interpolateFrame.
            ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
            ViewGroup parent;
            parent = (ViewGroup) imageView.getParent();
            // Suppressed before the animator starts and released by the listener below.
            parent.suppressLayout(true);
            addListener(new Transition.TransitionListener() {
                // Prevents onTransitionEnd from releasing layout a second time after a cancel.
                boolean canceled = false;

                @Override
                public void onTransitionCancel(Transition transition) {
                    parent.suppressLayout(false);
                    canceled = true;
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    if (!canceled) {
                        parent.suppressLayout(false);
                    }
                    // Removed on end, because each createAnimator call adds another listener to
                    // this Transition.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    parent.suppressLayout(false);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    parent.suppressLayout(true);
                }

                @Override
                public void onTransitionStart(Transition transition) {
                }
            });
            animator.addUpdateListener(animation -> interpolateFrame(startLeft, endLeft, startTop, endTop,
                    cornerRadius, leftIsZero, startWidth, endWidth, startHeight, endHeight,
                    imageView, animation));
            // The cubic curve with control points (0.3, 0) and (0.1, 1) starts slowly and eases
            // out at the end.
            animator.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));
            animator.setDuration(300);
            return animator;
        }

        return null;
    }
}
