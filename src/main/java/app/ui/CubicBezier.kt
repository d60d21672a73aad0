/*
 * Evaluates a cubic Bezier timing curve whose end points are fixed at (0,0) and (1,1), with
 * control points (x1,y1) and (x2,y2), mapping an input x to an output y. The constructor turns the
 * control points into polynomial coefficients. solve first inverts the x polynomial through
 * solveCurveX to find the parameter t, then evaluates y at that t.
 */
package app.ui

class CubicBezier(x1: Double, y1: Double, x2: Double, y2: Double) {
    private val ax: Double
    private val ay: Double
    private val bx: Double
    private val by: Double
    private val cx: Double
    private val cy: Double

    /**
     * These are the coefficients of x(t)=ax·t³+bx·t²+cx·t, so x(1)=1. For example, x1=1/3 and
     * x2=2/3 give cx=1, bx=0 and ax=0, so x(t)=t.
     */
    init {
        cx = x1 * 3.0
        bx = (x2 - x1) * 3.0 - cx
        ax = 1.0 - cx - bx
        cy = y1 * 3.0
        by = (y2 - y1) * 3.0 - cy
        ay = 1.0 - cy - by
    }

    fun derivativeX(t: Double): Double {
        return ((ax * 3.0 * t) + (bx * 2.0)) * t + cx
    }

    fun sampleCurveX(t: Double): Double {
        return ((((ax * t) + bx) * t) + cx) * t
    }

    fun sampleCurveY(t: Double): Double {
        return ((((ay * t) + by) * t) + cy) * t
    }

    fun solve(x: Double, epsilon: Double): Double {
        return sampleCurveY(solveCurveX(x, epsilon))
    }

    fun solveCurveX(x: Double, epsilon: Double): Double {
        // Newton's method first, then bisection on [0, 1] if it does not converge
        var t = x
        for (i in 0..7) {
            val t2 = sampleCurveX(t) - x
            if (Math.abs(t2) < epsilon) {
                return t
            }
            val slope = derivativeX(t)
            if (Math.abs(slope) < 0.000001) {
                break
            }
            t -= t2 / slope
        }
        var low = 0.0
        var high = 1.0
        // Bisection runs only for x in [0,1]; outside that range t is clamped to 0 or 1.
        if (x < 0.0) {
            return 0.0
        }
        if (x > 1.0) {
            return 1.0
        }
        var t3 = x
        while (low < high) {
            val sample = sampleCurveX(t3)
            if (Math.abs(sample - x) < epsilon) {
                return t3
            }
            if (x > sample) {
                low = t3
            } else {
                high = t3
            }
            t3 = ((high - low) * 0.5) + low
        }
        return t3
    }
}
