// Stand-in for the credits sign-in page's listener of the "+credits" animation (minified library name); the text keeps the state the animation leaves it in.
package com.creditslib;

import android.app.Activity;
import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {

    private final Activity activity;

    public AnimationEndListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
