/*
 * Measures a dialog title. When the last line ends in an ellipsis, it lets the title wrap to two
 * lines if no line limit was set, switches to the theme's medium text size and measures again.
 */
package com.heytap.nearx.uikit.internal.widget.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.heytap.nearx.uikit.R

/**
 * @hide
 */
internal class DialogTitle : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context) : super(context) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout = layout
        if (layout != null) {
            val lineCount = layout.lineCount
            // An ellipsis count above zero on the last line means the text did not fit.
            if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                // A maxLines of zero or less, or Int.MAX_VALUE, is treated as no limit; an
                // explicit limit from the caller is kept.
                if (maxLines <= 0 || maxLines >= Int.MAX_VALUE) {
                    setSingleLine(false)
                    setMaxLines(2)
                }
                val array = context.obtainStyledAttributes(
                    null, R.styleable.TextAppearance, android.R.attr.textAppearanceMedium, android.R.style.TextAppearance_Medium)
                val textSize = array.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, 0)
                if (textSize != 0) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }
                array.recycle()
                // Measures again so the new line limit and text size decide the final size.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
}
