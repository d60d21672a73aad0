package com.oplus.play.middleware.comp.common.util

import android.graphics.drawable.GradientDrawable

/**
 * 代码生成的背景Drawable
 */
object DrawableFactory {

    /**
     * A rectangle of one colour with rounded corners of the given radius in pixels.
     */
    fun createDrawable(cornerRadius: Int, color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = cornerRadius.toFloat()
        drawable.setColor(color)
        return drawable
    }
}
