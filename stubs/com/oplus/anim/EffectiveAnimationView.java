// Stand-in for the Oplus animation library's EffectiveAnimationView: plays Lottie-format JSON animations through the served Lottie view, under the kit's short method names.
package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class EffectiveAnimationView extends LottieAnimationView {

    public EffectiveAnimationView(Context context) {
        super(context);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops the animation and leaves it where it was.
     */
    public void i() {
        cancelAnimation();
    }

    /**
     * Plays the animation from its start.
     */
    public void j() {
        playAnimation();
    }

    /**
     * Pauses the animation where it is.
     */
    public void u() {
        pauseAnimation();
    }

    /**
     * Plays the animation on from where it was paused.
     */
    public void v() {
        resumeAnimation();
    }
}
