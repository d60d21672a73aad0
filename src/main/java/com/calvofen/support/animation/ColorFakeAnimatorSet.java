/*
 * The no-argument a() only runs the onStartAnimations hook, empty here, and a(long) returns this
 * without keeping the duration.
 */
package com.calvofen.support.animation;

import color.support.v7.internal.view.ViewPropertyAnimatorCompatSet;

public class ColorFakeAnimatorSet extends ViewPropertyAnimatorCompatSet {

    @Override
    public void a() {
        onStartAnimations();
    }

    protected void onStartAnimations() {
    }

    @Override
    public ViewPropertyAnimatorCompatSet a(long duration) {
        return this;
    }
}
