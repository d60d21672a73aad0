// Stand-in for the Oplus animation library's EffectiveAnimationDrawable: the drawable that renders an animation, here the served Lottie drawable.
package com.oplus.anim;

import com.airbnb.lottie.LottieDrawable;

public class EffectiveAnimationDrawable extends LottieDrawable {
}
