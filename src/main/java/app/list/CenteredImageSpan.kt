/*
 * Draws an image span centered vertically in its line and sets font metrics so the line's height
 * is built around the drawable. getSize runs during measurement, adjusts the metrics and returns
 * the drawable's right bound as the width. draw then places the drawable using the line top and
 * bottom it is given.
 */
package app.list

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        val containerHeight = bottom - top
        // Treats bounds.bottom as the height, so the bounds are expected to start at top 0. For
        // example, a line from 40 to 100 with height 20 gives centerY 40 + (60 - 20) / 2 = 60.
        val drawableHeight = drawable.bounds.bottom
        // Vertically center the drawable between top and bottom of the line
        val centerY = (containerHeight - drawableHeight) / 2 + top
        canvas.save()
        canvas.translate(x, centerY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?): Int {
        val drawable = drawable
        val rect = drawable.bounds
        if (fm != null) {
            val fontMetricsInt = paint.fontMetricsInt
            val fontHeight = fontMetricsInt.bottom - fontMetricsInt.top
            val drHeight = rect.bottom - rect.top
            val top = drHeight / 2 - fontHeight / 4
            val bottom = drHeight / 2 + fontHeight / 4
            fm.ascent = -bottom
            fm.top = fm.ascent
            fm.bottom = top
            fm.descent = top
        }
        // The width is the drawable's right edge, not the width of the text range.
        return rect.right
    }
}
