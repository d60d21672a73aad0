package animation;

import android.view.animation.Interpolator;

import interpolator.PathInterpolatorFactory;

/**
 * The app's standard ease-out curve as an interpolator that can be created without arguments,
 * for the card change animations.
 */
public class EaseOutInterpolator implements Interpolator {

    private final Interpolator curve = PathInterpolatorFactory.create();

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
