/*
 * Builds a filled GradientDrawable with optional rounded corners and border.
 */
package app.ui

import android.graphics.drawable.GradientDrawable

object ShapeUtils {

    @JvmStatic
    fun createRoundedDrawable(
        radius: Float,
        strokeWidth: Int,
        strokeColor: Int,
        solidColor: Int
    ): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(solidColor)
        // A zero or negative radius leaves square corners, and a zero or negative stroke width
        // leaves no border, so strokeColor is then ignored.
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius)
        }
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor)
        }
        return gradientDrawable
    }
}
