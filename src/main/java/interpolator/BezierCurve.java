/*
 * Evaluates a cubic Bezier easing curve whose end points are fixed at (0,0) and (1,1), in
 * polynomial form. getYForX first solves for the curve parameter t at a given x, then samples y at
 * that t.
 */
package interpolator;

public class BezierCurve {

    private double linearCoeffX = 0.0D;

    private double quadraticCoeffX = 0.0D;

    private double cubicCoeffX = 0.0D;

    private double linearCoeffY = 0.0D;

    private double quadraticCoeffY = 0.0D;

    private double cubicCoeffY = 0.0D;

    /**
     * Converts the two control points to the coefficients of x(t)=c·t³+b·t²+a·t, where a=3·p1,
     * b=3·(p2−p1)−a and c=1−a−b, so that x(1)=1. For example, p1x=0.3 and p2x=0.2 give a=0.9,
     * b=−1.2 and c=1.3.
     */
    public BezierCurve(double controlPoint1X, double controlPoint1Y, double controlPoint2X,
            double controlPoint2Y) {

        this.linearCoeffX = (3.0D * controlPoint1X);
        this.quadraticCoeffX = (3.0D * (controlPoint2X - controlPoint1X) - this.linearCoeffX);
        this.cubicCoeffX = (1.0D - this.linearCoeffX - this.quadraticCoeffX);
        this.linearCoeffY = (3.0D * controlPoint1Y);
        this.quadraticCoeffY = (3.0D * (controlPoint2Y - controlPoint1Y) - this.linearCoeffY);
        this.cubicCoeffY = (1.0D - this.linearCoeffY - this.quadraticCoeffY);
    }

    /**
     * Is dx/dt = 3c·t² + 2b·t + a, written in Horner form for Newton steps.
     */
    public double sampleCurveDerivativeX(double t) {

        return (3.0D * this.cubicCoeffX * t + 2.0D * this.quadraticCoeffX) * t + this.linearCoeffX;
    }

    public double sampleCurveX(double t) {

        return ((this.cubicCoeffX * t + this.quadraticCoeffX) * t + this.linearCoeffX) * t;
    }

    public double sampleCurveY(double t) {

        return ((this.cubicCoeffY * t + this.quadraticCoeffY) * t + this.linearCoeffY) * t;
    }

    /**
     * Uses the same epsilon as the tolerance on x for both solving phases.
     */
    double getYForX(double aX, double epsilon) {

        double t = solveTForX(aX, epsilon);
        return sampleCurveY(t);
    }

    /**
     * Newton's method starts at t=aX and runs at most eight steps. It returns as soon as |x(t)−aX|
     * < epsilon and gives up early when the slope falls below 1e-6. Bisection then restarts from
     * t=aX over [0,1]. An aX below 0 or above 1 returns 0 or 1 directly. Bisection relies on x(t)
     * rising with t to choose a half.
     */
    public double solveTForX(double aX, double epsilon) {

        double t0;
        double t1;
        double t2 = aX;

        // 先用牛顿迭代求解
        for (int i = 0; i < 8; i++) {

            double x2 = sampleCurveX(t2) - aX;
            if (Math.abs(x2) < epsilon) {
                return t2;
            }

            double d2 = sampleCurveDerivativeX(t2);
            if (Math.abs(d2) < 1.0E-6D) {
                break;
            }
            t2 -= x2 / d2;
        }

        // 牛顿迭代未收敛时改用二分法
        t0 = 0.0D;
        t1 = 1.0D;
        t2 = aX;

        if (t2 < t0) {
            return t0;
        }

        if (t2 > t1) {
            return t1;
        }

        while (t0 < t1) {

            double x2 = sampleCurveX(t2);
            if (Math.abs(x2 - aX) < epsilon) {
                return t2;
            }

            if (aX > x2) {
                t0 = t2;
            } else {
                t1 = t2;
            }

            t2 = (t1 - t0) * 0.5D + t0;
        }
        return t2;
    }
}
