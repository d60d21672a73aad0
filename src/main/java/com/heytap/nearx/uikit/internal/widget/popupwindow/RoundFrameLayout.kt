/*
 * Draws its children clipped to a rounded rectangle inset by the padding. On API 24 and later it
 * clips the canvas to the path. On older versions it draws the children into an offscreen layer,
 * then paints the path with a DST_IN mask, which keeps child pixels only where the path covers
 * them.
 */
package com.heytap.nearx.uikit.internal.widget.popupwindow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import com.heytap.nearx.uikit.R

class RoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {
    private val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private val rect = RectF()
    private val clipPath = Path()

    /**
     * Read from NXrfRadius with a default of 0, which gives square corners.
     */
    private var radius: Float = 0f

    init {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attr, R.styleable.NXRoundFrameLayout)
        radius = obtainStyledAttributes.getDimension(R.styleable.NXRoundFrameLayout_NXrfRadius, 0F)
        obtainStyledAttributes.recycle()
    }

    private fun drawWithLayer(canvas: Canvas) {
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        canvas.drawPath(buildRoundPath(), maskPaint)
        canvas.restore()
    }

    private fun drawWithClip(canvas: Canvas) {

        canvas.save()
        canvas.clipPath(buildRoundPath())
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    /**
     * Reuses a single Path and resets it on each call, so shapes from earlier draws do not pile
     * up.
     */
    private fun buildRoundPath(): Path = clipPath.apply {
        reset()
        addRoundRect(rect, radius, radius, Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            drawWithClip(canvas)
        } else {
            drawWithLayer(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The clip bounds change only here. For example, a 200 by 100 view with 10 padding on each
        // side gives (10, 10, 190, 90). Padding set later without a resize keeps the old bounds.
        rect.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (w - paddingRight).toFloat(), (h - paddingBottom).toFloat()
        )
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        postInvalidate()
    }
}
