/*
 * Adapts BezierCurve to an Android Interpolator by mapping animation progress x to the curve's y.
 * An optional clamp mode caps overshoot at 1 and keeps it there.
 */
package interpolator;

import android.view.animation.Interpolator;

/**
 * 三次贝塞尔曲线插值器
 */
public class BezierInterpolator implements Interpolator {

    /**
     * The tolerance on x passed to the curve solver.
     */
    private final double epsilon = 6.25E-5;

    private final float unitValue = 1.0F;

    /**
     * Progress above this value counts as being at the end of the animation and clears the clamp
     * state.
     */
    private final float upperBound = unitValue - 1.0E-4F;

    /**
     * Progress below this value counts as being at the start of the animation and clears the clamp
     * state.
     */
    private final float lowerBound = 1.0E-4F;

    /**
     * Carries state between calls. Once set, every later output is 1 until progress nears 0 or 1
     * again.
     */
    private boolean finished = false;

    private boolean clamp = false;

    private BezierCurve curve;

    public BezierInterpolator(double controlPoint1X, double controlPoint1Y,
            double controlPoint2X, double controlPoint2Y, boolean clamp) {

        this.clamp = clamp;
        this.curve = new BezierCurve(controlPoint1X,
                controlPoint1Y, controlPoint2X, controlPoint2Y);
    }

    /**
     * Example with clamp on: if y first exceeds 1 at x=0.6, that call and every later call return
     * 1, even where the curve falls back below 1. This lasts until x drops below 1e-4 or rises
     * above 0.9999. Without clamp, y is returned as computed.
     */
    @Override
    public float getInterpolation(float x) {

        double t = curve.getYForX(x, epsilon);
        if (clamp) {
            // 回到起点或终点附近时重新允许超过1
            if (x < lowerBound) {
                this.finished = false;
            } else if (x > upperBound) {
                this.finished = false;
            }
            // 一旦超过1，之后一直保持为1
            if (t > unitValue && !this.finished) {
                this.finished = true;
                t = unitValue;
            }
            if (this.finished) {
                t = unitValue;
            }
        }
        return (float) t;
    }
}
