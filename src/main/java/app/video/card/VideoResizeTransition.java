/*
 * The start values ignore the view's real bounds and always use 160 by 286 dp, while the end
 * values record the laid-out size. createAnimator suppresses the parent's layout and calls
 * applyResize on every frame. applyResize keeps the container centred within its final box and
 * shifts its first child the opposite way. As a result, the child keeps its final size and screen
 * position while the container's edges move.
 */
package app.video.card;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import app.util.DisplayUtils;

/**
 * {@link VideoResizeTransition} animates a view from a fixed start size to its final size while fading it in.
 */
public class VideoResizeTransition extends Transition {

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        transitionValues.values.put("height", view.getHeight());
        transitionValues.values.put("width", view.getWidth());
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        // Converted with the view's own resources, so the same dp start size applies whatever the
        // view's current bounds are.
        Resources resources = transitionValues.view.getContext().getResources();
        transitionValues.values.put("height", DisplayUtils.dpToPxByResources(resources, 286));
        transitionValues.values.put("width", DisplayUtils.dpToPxByResources(resources, 160));
    }

    @SuppressLint("NewApi")
    @Override
    public Animator createAnimator(final ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (null == startValues || null == endValues) {
            return null;
        }
        if (!(endValues.view instanceof ViewGroup)) {
            return null;
        }
        // Only the first child is moved against the container. Other children follow the
        // container's bounds.
        final ViewGroup container = (ViewGroup) endValues.view;
        final View videoPlayer = container.getChildAt(0);
        final int fromHeight = (int) startValues.values.get("height");
        final int fromWidth = (int) startValues.values.get("width");
        final int toHeight = (int) endValues.values.get("height");
        final int toWidth = (int) endValues.values.get("width");
        // applyResize reads only the animated fraction and interpolates both axes itself, so the
        // values given here just set the animator's span.
        final ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        final ViewGroup parent = (ViewGroup) container.getParent();
        // Keeps layout passes from overriding the bounds set each frame. The listener releases the
        // suppression on end, cancel and pause.
        parent.suppressLayout(true);
        addListener(new Transition.TransitionListener() {
            boolean cancelled = false;

            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (!cancelled) {
                    parent.suppressLayout(false);
                }
                transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                parent.suppressLayout(false);
                cancelled = true;
            }

            @Override
            public void onTransitionPause(Transition transition) {
                parent.suppressLayout(false);
            }

            @Override
            public void onTransitionResume(Transition transition) {
                parent.suppressLayout(true);
            }
        });
        animator.addUpdateListener((animation -> applyResize(fromWidth, toWidth, fromHeight, toHeight, container,
                videoPlayer, animation)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        }
        animator.setDuration(200);
        return animator;
    }

    private static void applyResize(int fromWidth, int toWidth, int fromHeight, int toHeight, ViewGroup container,
                                    View videoPlayer, ValueAnimator animation) {
        // Eased fraction from 0 to 1, also used directly as alpha, so the container fades in as it
        // grows.
        float progress = animation.getAnimatedFraction();
        int width = (int) (fromWidth + (toWidth - fromWidth) * progress);
        int height = (int) (fromHeight + (toHeight - fromHeight) * progress);
        container.setAlpha(progress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Centres the container inside its final box. With toWidth 1000 and width 600, offsetX
            // is 200, so the container spans 200 to 800. The child's offset is -200, spanning -200
            // to 800 relative to the container, which is 0 to 1000 on screen.
            float offsetX = (1.0f * (toWidth - width)) / 2;
            float offsetY = (1.0f * (toHeight - height)) / 2;
            container.setLeftTopRightBottom((int) offsetX, (int) offsetY, (int) (offsetX + width), (int) (offsetY + height));
            float childReverseOffsetX = (1.0f * (width - toWidth)) / 2;
            float childReverseOffsetY = (1.0f * (height - toHeight)) / 2;
            videoPlayer.setLeftTopRightBottom((int) childReverseOffsetX, (int) childReverseOffsetY, (int) (toWidth + childReverseOffsetX), (int) (childReverseOffsetY + toHeight));

        }
    }
}
