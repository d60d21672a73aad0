/*
 * Builds clickable text. For each highlight word it finds the first occurrence in fullText and
 * attaches a press-aware link span that colours the word and forwards clicks to the listener at
 * the same list index.
 */
package com.nearme.play.card.impl.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.view.View

import androidx.core.graphics.ColorUtils

import text.PressableLinkSpan

object SpanHelper {

    /**
     * 根据高亮词语列表生成对应的可点击字符串
     *
     * @param fullText          完整文本
     * @param highlightWordList 需要高亮的词语
     * @param spanListenerList  与高亮词语一一对应的点击监听
     * @return 生成的字符串
     */
    @JvmStatic
    fun createSpannableString(
        context: Context, fullText: String, highlightWordList: List<String>?,
        spanListenerList: List<OnSpanClickListener?>?,
        textColor: Int
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder(fullText)
        highlightWordList?.forEachIndexed { index, s ->
            val startIndex = fullText.indexOf(s)
            // A word missing from fullText gets no span, and its listener is never reached. A
            // duplicate word spans the same first occurrence again.
            if (startIndex < 0) return@forEachIndexed
            val endIndex = startIndex + s.length
            val span: PressableLinkSpan = object : PressableLinkSpan(context) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    spanListenerList?.run {
                        // The listener is chosen by the word's position, so spanListenerList must
                        // line up with highlightWordList. A null list or a null entry leaves only
                        // super.onClick running.
                        this[index]?.onSpanClick()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // While pressed, the colour keeps its RGB but its alpha becomes 77 of 255,
                    // about 30%. For example, 0xFF3366FF draws as 0x4D3366FF.
                    ds.color = if (this.isPressed) ColorUtils.setAlphaComponent(textColor, 77) else textColor
                }
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the word outside the
            // span.
            builder.setSpan(
                span, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return builder
    }

    interface OnSpanClickListener{
        fun onSpanClick()
    }
}
