/*
 * Builds press and release scale animations that shrink a view slightly around its centre and grow
 * it back. The press amount comes from computeScale, which maps the view's pixel area onto a scale
 * between 0.93 and 0.98. Each animation runs for 200 ms on one shared ease curve. Every public
 * method throws IllegalArgumentException for a null view.
 */
package app.render

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation
import androidx.annotation.RequiresApi
import app.util.DisplayUtils

@RequiresApi(21)
object PressAnimator {
    private val interpolator = PathInterpolator(0.4F, 0F, 0.2F, 1F)

    @JvmStatic
    fun createPressScale(view: View?): ScaleAnimation {
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        val scale = computeScale(view)
        // fillAfter keeps the view at the shrunk size after the animation ends, until another
        // animation replaces it.
        return ScaleAnimation(1F, scale, 1F, scale, view.width.toFloat() / 2, view.height.toFloat() / 2).apply {
            this.duration = 200
            this.fillAfter = true
            this.interpolator = PressAnimator.interpolator
        }
    }

    @JvmStatic
    fun createPressAnimator(view: View?): ValueAnimator {
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        // Produces only float values from 1 to the press scale, and the caller must apply them to
        // the view in an update listener.
        return ValueAnimator.ofFloat(1F, computeScale(view)).apply {
            this.duration = 200
            this.interpolator = PressAnimator.interpolator
        }
    }

    @JvmStatic
    fun createScaleAnimation(view: View?, startScale: Float): ScaleAnimation {
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        // The release counterpart grows the view about its centre from startScale back to full
        // size.
        return ScaleAnimation(startScale, 1F, startScale, 1F, view.width.toFloat() / 2, view.height.toFloat() / 2).apply {
            this.duration = 200
            this.fillAfter = true
            this.interpolator = PressAnimator.interpolator
        }
    }

    @JvmStatic
    fun pressScaleFor(view: View?): Float {
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        // Uses fixed height bands and never consults computeScale: 600 px and up gives 0.993, 156
        // to 599 gives 0.965, and lower heights give 0.99.
        return if (view.height >= 600) 0.993F else if (view.height >= 156) 0.965F else 0.99F
    }

    @JvmStatic
    fun computeScale(view: View): Float {
        val factor = view.width * view.height
        val minArea = DisplayUtils.dpToPxByResources(view.resources, 50F) * DisplayUtils.dpToPxByResources(view.resources, 50F)
        val maxArea = DisplayUtils.dpToPxByResources(view.resources, 328F) * DisplayUtils.dpToPxByResources(view.resources, 220F)
        val areaRange = maxArea - minArea
        // Areas below a 50x50 dp square are not scaled, and areas above 328x220 dp get 0.98.
        // Between those bounds the scale rises linearly from 0.93, so an area exactly halfway
        // gives 0.955.
        return when {
            factor < minArea -> 1F
            factor > maxArea -> 0.98F
            else -> {
                val scale = ((0.98 - 0.93) / areaRange) * (factor - minArea) + 0.93
                scale.toFloat()
            }
        }
    }
}
