/*
 * Creates a cubic-Bezier path interpolator with control points (0.133, 0) and (0.3, 1).
 */
package interpolator;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class PathInterpolatorFactory {

    /**
     * 获取android {@link Interpolator }
     */
    public static Interpolator create() {
        return PathInterpolatorCompat.create(0.133F, 0.0F, 0.3F, 1F);
    }
}
