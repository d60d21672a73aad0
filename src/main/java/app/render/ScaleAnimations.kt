/*
 * Scales views on press like PressAnimator, but the amount depends on the view's width times a
 * factor the caller supplies, not on its area. It adds factories for horizontal-only scaling and
 * for a vertical pivot the caller chooses. Press animations run from 1 down to the result of
 * computeScaleFor, and release animations run from a given start scale back to 1. All of them last
 * 200 ms on one shared ease curve, and each factory throws IllegalArgumentException for a null
 * view.
 */
package app.render

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation
import androidx.annotation.RequiresApi
import app.util.DisplayUtils

/**
 * 缩放比例由 view 宽度与调用方传入的计算因子共同决定
 */
@RequiresApi(21)
object ScaleAnimations {
    private val interpolator = PathInterpolator(0.4F, 0F, 0.2F, 1F)

    @JvmStatic
    fun createAnimator(view: View?, factor: Int): ValueAnimator {
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        return ValueAnimator.ofFloat(1F, computeScaleFor(view, factor)).apply {
            this.duration = 200
            this.interpolator = ScaleAnimations.interpolator
        }
    }

    @JvmStatic
    fun createScaleX(view: View?, factor: Int): ScaleAnimation {
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        val scale = computeScaleFor(view, factor)
        // Only the x axis shrinks while y stays at 1, so the view narrows without losing height.
        return ScaleAnimation(1F, scale, 1F, 1F, view.width.toFloat() / 2, view.height.toFloat() / 2).apply {
            this.duration = 200
            this.fillAfter = true
            this.interpolator = ScaleAnimations.interpolator
        }
    }

    @JvmStatic
    fun createScaleAtY(view: View?, y: Float, factor: Int): ScaleAnimation {
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        val scale = computeScaleFor(view, factor)
        // Pivot x stays at the centre, and pivot y is the caller's value in the view's own pixel
        // coordinates.
        return ScaleAnimation(1F, scale, 1F, scale, view.width.toFloat() / 2, y).apply {
            this.duration = 200
            this.fillAfter = true
            this.interpolator = ScaleAnimations.interpolator
        }
    }

    @JvmStatic
    fun createScaleFromX(view: View?, startScale: Float): ScaleAnimation {
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        // This is the release for createScaleX: x grows back from startScale to 1 and y never
        // changes.
        return ScaleAnimation(startScale, 1F, 1F, 1F, view.width.toFloat() / 2, view.height.toFloat() / 2).apply {
            this.duration = 200
            this.fillAfter = true
            this.interpolator = ScaleAnimations.interpolator
        }
    }

    @JvmStatic
    fun createScaleAt(view: View?, startScale: Float, y: Float): ScaleAnimation {
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
        // This is the release that uses the same caller-chosen pivot y as createScaleAtY.
        return ScaleAnimation(startScale, 1F, startScale, 1F, view.width.toFloat() / 2, y).apply {
            this.duration = 200
            this.fillAfter = true
            this.interpolator = ScaleAnimations.interpolator
        }
    }

    @JvmStatic
    fun scaleForHeight(height: Int): Float {
        // Uses the same height bands as PressAnimator.pressScaleFor but takes a raw height, so no
        // view is needed.
        return if (height >= 600) 0.993F else if (height >= 156) 0.965F else 0.99F
    }

    /**
     * @param factor 计算因子，与 view 宽度相乘
     */
    @JvmStatic
    fun computeScaleFor(view: View, factor: Int): Float {
        // Passing the view height as the factor makes f the area, which gives the same result as
        // PressAnimator.computeScale. A larger factor pushes f past the 328x220 dp bound sooner,
        // and the scale then caps at 0.98.
        val f = view.width * factor
        val minArea = DisplayUtils.dpToPxByResources(view.resources, 50F) * DisplayUtils.dpToPxByResources(view.resources, 50F)
        val maxArea = DisplayUtils.dpToPxByResources(view.resources, 328F) * DisplayUtils.dpToPxByResources(view.resources, 220F)
        val areaRange = maxArea - minArea
        return when {
            f < minArea -> 1F
            f > maxArea -> 0.98F
            else -> {
                val scale = ((0.98 - 0.93) / areaRange) * (f - minArea) + 0.93
                scale.toFloat()
            }
        }
    }
}
