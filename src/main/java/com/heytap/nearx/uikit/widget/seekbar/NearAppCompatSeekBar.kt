/*
 * Seek bar that adds tick marks through a SeekBarCompatHelper bound to this bar. State changes and
 * state jumps reach the helper after the superclass handles them. Tick marks are drawn after the
 * superclass draw, so they paint over the track. The three setters pass the drawable, tint list
 * and tint mode to the helper.
 */
package com.heytap.nearx.uikit.widget.seekbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar

import com.heytap.nearx.uikit.internal.widget.seekbar.SeekBarCompatHelper

class NearAppCompatSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.seekBarStyle)  : AppCompatSeekBar(context, attrs, defStyleAttr) {
    /**
     * Created during construction with this bar, so it is ready before the first draw.
     */
    private val mAppCompatSeekBarHelper: SeekBarCompatHelper = SeekBarCompatHelper(this)

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        mAppCompatSeekBarHelper.drawableStateChanged()
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        mAppCompatSeekBarHelper.jumpDrawablesToCurrentState()
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mAppCompatSeekBarHelper.drawTickMarks(canvas)
    }

    fun setTickMarkCompat(drawable: Drawable) {
        mAppCompatSeekBarHelper.setTickMark(drawable)
    }

    fun setTickMarkTintListCompat(tint: ColorStateList) {
        mAppCompatSeekBarHelper.setTickMarkTintList(tint)
    }

    fun setTickMarkTintModeCompat(tintMode: PorterDuff.Mode) {
        mAppCompatSeekBarHelper.setTickMarkTintMode(tintMode)
    }
}
