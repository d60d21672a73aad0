// Stand-in for the Oplus animation library's Composition: a parsed animation (frames, layers, assets), here the served Lottie composition.
package com.oplus.anim;

import com.airbnb.lottie.LottieComposition;

public class Composition extends LottieComposition {
}
