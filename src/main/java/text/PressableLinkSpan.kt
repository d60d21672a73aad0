/*
 * Draws a link in the theme's link colour, resolved once from the constructor's context. While
 * isPressed is true, it dims the link by replacing the alpha with 77 of 255. Clicking inside a
 * TextView makes its highlight transparent.
 */
package text

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.resources.AuthResId
import theme.ThemeColorUtil

/**
 * 记录按下状态的超链接
 */
open class PressableLinkSpan(context: Context) : ClickableSpan() {
    companion object {
        const val ALPHA_PRESSED: Int = 77
    }

    /**
     * Set only from outside this class; updateDrawState reads it on the next draw.
     */
    var isPressed: Boolean = false
    private val textColor = ThemeColorUtil.getAttrColor(context, AuthResId.linkTextColor)


    override fun onClick(widget: View) {
        // 点击后清除 TextView 的高亮背景色
        if (widget is TextView)
            widget.setHighlightColor(Color.TRANSPARENT)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) ColorUtils.setAlphaComponent(
            textColor,
            ALPHA_PRESSED
        ) else textColor
    }
}
