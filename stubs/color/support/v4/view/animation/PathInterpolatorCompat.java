// Stand-in for the color support library's PathInterpolatorCompat: androidx's cubic Bezier interpolator under the kit's short method name.
package color.support.v4.view.animation;

import android.view.animation.Interpolator;

public final class PathInterpolatorCompat {

    private PathInterpolatorCompat() {
    }

    /**
     * A cubic Bezier interpolator from (0, 0) to (1, 1) with the given control points.
     */
    public static Interpolator a(float controlX1, float controlY1, float controlX2, float controlY2) {
        return androidx.core.view.animation.PathInterpolatorCompat.create(controlX1, controlY1,
                controlX2, controlY2);
    }
}
