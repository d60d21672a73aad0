/*
 * Chooses one SwitchAnimator at construction: LoadingIndicatorRenderer when DeviceChecks reports
 * brand "BP", DefaultSwitchAnimator otherwise. Every call is then forwarded unchanged, so
 * NearSwitch never depends on which renderer is active.
 */
package com.brivozo.widget;

import android.animation.AnimatorSet;
import android.graphics.Canvas;

import device.DeviceChecks;
import ui.style.LoadingIndicatorRenderer;

import render.SwitchAnimator;
import render.SwitchDrawState;

class SwitchAnimationHelper {

    private SwitchAnimator animator;

    SwitchAnimationHelper() {
        if (DeviceChecks.getBrand().equals("BP")) {
            animator = new LoadingIndicatorRenderer();
        } else {
            animator = new DefaultSwitchAnimator();
        }
    }

    void animateCheckedChange(NearSwitch thiz, boolean checked, boolean isRtl, SwitchDrawState drawState) {
        animator.animateCheckedChange(thiz, checked, isRtl, drawState);
    }

    int getDefaultStyleRes(int resId) {
        // Passes -1 as the fallback, so a key the animator does not map yields -1;
        // DefaultSwitchAnimator maps only key 0.
        return animator.getStyleRes(resId, -1);
    }

    AnimatorSet getLoadingAnimator() {
        return animator.getLoadingAnimator();
    }

    AnimatorSet getCheckAnimator() {
        return animator.getCheckAnimator();
    }

    void setupAnimators(NearSwitch thiz) {
        animator.setupAnimators(thiz);
    }

    void initAnimators() {
        // Creates the animator's paints, not animators; NearSwitch calls it before setupAnimators.
        animator.initPaints();
    }

    void setStateWithoutAnimation(boolean checked, SwitchDrawState drawState) {
        animator.setStateWithoutAnimation(checked, drawState);
    }

    void draw(Canvas canvas, boolean checked, boolean enabled, boolean isRtl, SwitchDrawState drawState) {
        animator.draw(canvas, checked, enabled, isRtl, drawState);
    }

    void setInitialState(boolean checked, boolean isRtl, SwitchDrawState drawState) {
        animator.setInitialState(checked, isRtl, drawState);
    }

    void startLoadingAnimation(SwitchDrawState drawState) {
        // NearSwitch makes both loading calls only when its loading flag changes.
        animator.startLoading(drawState);
    }

    void stopLoadingAnimation(SwitchDrawState drawState) {
        animator.stopLoading(drawState);
    }
}
