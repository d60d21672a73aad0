package anim;

import android.view.animation.Interpolator;

import interpolator.PathInterpolatorFactory;

/**
 * The curve of the expand and fold animations: the app's standard ease-out, as an interpolator
 * that can be created without arguments.
 */
public class ExpandInterpolator implements Interpolator {

    private final Interpolator curve = PathInterpolatorFactory.create();

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
