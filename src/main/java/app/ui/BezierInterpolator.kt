/*
 * Maps animation progress through a cubic Bezier curve solved by CubicBezier, optionally clamping
 * output to 1 from the first overshoot onward.
 */
package app.ui

import android.view.animation.Interpolator

class BezierInterpolator(
    mX1: Double,
    mY1: Double,
    mX2: Double,
    mY2: Double,
    mShouldSnapToEndOfDuration: Boolean
) : Interpolator {

    private var solver = CubicBezier(mX1, mY1, mX2, mY2)
    /**
     * Tolerance passed to solve, 6.25e-5.
     */
    private val precision = 0.0625 * 1.0E-3
    private  val targetValue = 1.0f
    private val endThreshold = 0.9999f
    private val startThreshold = 1.0f / 10000
    /**
     * Copied from the constructor flag in init.
     */
    private var shouldSnapToEndOfDuration = false
    private var valueOvershot = false

    init {
        shouldSnapToEndOfDuration = mShouldSnapToEndOfDuration
    }

    override fun getInterpolation(input: Float): Float {
        var output = solver.solve(input.toDouble(), precision)
        if (shouldSnapToEndOfDuration) {
            // Input within 1e-4 of either end clears the overshoot flag, so a restarted run (input
            // back near 0) can overshoot again; the flag is per instance.
            if (input < startThreshold || input > endThreshold) {
                valueOvershot = false
            }
            // Snap values to the targetValue as soon as they overshoot.
            if (output > targetValue && !valueOvershot) {
                output = targetValue.toDouble()
                valueOvershot = true
            }
            // Stay snapped once the target has been overshot.
            if (valueOvershot) {
                output = targetValue.toDouble()
            }
        }
        return output.toFloat()
    }
}
