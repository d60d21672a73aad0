/*
 * Pairs an Animator with an optional OnSetValuesCallback that reconfigures the animated View on
 * request: applyCallback makes the view visible, lets the callback prepare it, sets its pivot and
 * then replaces the animator's float range with the callback's start and end values. The view is
 * taken only from an ObjectAnimator whose target is a View; other animators and targets are left
 * untouched.
 */
package com.calvofen.support.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class ColorAnimatorWrapper {
    private final Animator animator;
    private final ColorAnimatorWrapper.OnSetValuesCallback callback;

    public ColorAnimatorWrapper(Animator animator, OnSetValuesCallback callback) {
        this.animator = animator;
        this.callback = callback;
    }

    public Animator getAnimator() {
        return animator;
    }

    /**
     * The pivot is set before the start and end values are read, so getStartValue and getEndValue
     * see the final pivot; the new float range affects runs started after this call.
     */
    public void applyCallback() {
        if (callback != null && animator instanceof ValueAnimator) {
            final View target = getTargetView();
            if (target == null) return;
            target.setVisibility(View.VISIBLE);
            callback.prepareView(target);
            target.setPivotX(callback.getPivotX(target));
            target.setPivotY(callback.getPivotY(target));
            float startValue = callback.getStartValue(target);
            float endValue = callback.getEndValue(target);
            ((ValueAnimator) animator).setFloatValues(startValue, endValue);
        }
    }

    private View getTargetView() {
        if (animator instanceof ObjectAnimator) {
            Object object = ((ObjectAnimator) animator).getTarget();
            return object instanceof View ? (View) object : null;
        }
        return null;
    }

    public interface OnSetValuesCallback {
        void prepareView(View target);

        float getPivotX(View target);

        float getPivotY(View target);

        float getStartValue(View target);

        float getEndValue(View target);
    }

    /**
     * Default callback: prepares nothing, keeps the view's current pivot and animates from 0 to 0,
     * so a subclass overrides only what it needs.
     */
    public static class OnSetValuesCallbackAdapter implements OnSetValuesCallback {

        @Override
        public void prepareView(View target) {
        }

        @Override
        public float getPivotX(View target) {
            return target.getPivotX();
        }

        @Override
        public float getPivotY(View target) {
            return target.getPivotY();
        }

        @Override
        public float getStartValue(View target) {
            return 0F;
        }

        @Override
        public float getEndValue(View target) {
            return 0F;
        }
    }
}
