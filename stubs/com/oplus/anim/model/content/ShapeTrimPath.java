// Stand-in for the Oplus animation library's ShapeTrimPath: the trim-path model of a shape, here the served Lottie one (with its Type).
package com.oplus.anim.model.content;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

public class ShapeTrimPath extends com.airbnb.lottie.model.content.ShapeTrimPath {

    public ShapeTrimPath(String name, Type type, AnimatableFloatValue start, AnimatableFloatValue end,
            AnimatableFloatValue offset, boolean hidden) {
        super(name, type, start, end, offset, hidden);
    }
}
