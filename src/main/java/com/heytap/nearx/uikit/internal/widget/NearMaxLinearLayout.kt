/*
 * Caps a LinearLayout's measured width and, by screen orientation, its height. Caps come from XML
 * attributes or setMaxWidth, and a cap of 0 turns that limit off. onMeasure first measures
 * normally, then re-measures with an EXACTLY spec at any cap that was exceeded.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.heytap.nearx.uikit.R

class NearMaxLinearLayout : LinearLayout {

    /**
     * 当前对象的上下文
     */
    private val context: Context

    private var portraitMaxHeight: Int = 0
    private var landscapeMaxHeight: Int = 0

    private var maxWidth: Int = 0

    /**
     * the max height depends on whether the screen is portrait,
     * judged by the screen width and height
     */
    private val maxHeight: Int
        get() {
            val displayMetrics = context.resources.displayMetrics
            // A square screen (equal width and height) counts as landscape; for example, 1080x2340
            // picks portraitMaxHeight.
            return if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
                portraitMaxHeight
            } else {
                landscapeMaxHeight
            }
        }

    /**
     * No attributes are read here, so every cap stays 0 and measuring behaves like a plain
     * LinearLayout until setMaxWidth is called.
     */
    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NearMaxLinearLayout)
        maxWidth = ta.getDimensionPixelSize(R.styleable.NearMaxLinearLayout_nearMaxWidth, 0)
        portraitMaxHeight = ta.getDimensionPixelSize(
            R.styleable.NearMaxLinearLayout_nxPortraitMaxHeight,
            0
        )
        landscapeMaxHeight = ta.getDimensionPixelSize(
            R.styleable.NearMaxLinearLayout_nxLandscapeMaxHeight,
            0
        )
        ta.recycle()
    }

    /**
     * The new value is only read during the next onMeasure pass.
     */
    fun setMaxWidth(maxWidth: Int) {
        this.maxWidth = maxWidth
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val specWidthMeasuredWidth = measuredWidth
        val specHeightMeasuredHeight = measuredHeight
        var widthSpec = widthSpec
        var heightSpec = heightSpec
        var needSuperMeasure = false
        // For example, with maxWidth 600 a measured width of 800 becomes EXACTLY 600, while 500 is
        // left as measured.
        if (maxWidth != 0 && specWidthMeasuredWidth > maxWidth) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY)
            needSuperMeasure = true
        }
        val maxHeight = maxHeight
        // A maxHeight of 0 means no height limit; measured heights above the cap for the current
        // orientation are re-measured to exactly that cap.
        if (maxHeight != 0 && specHeightMeasuredHeight > maxHeight) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY)
            needSuperMeasure = true
        }
        // The second pass runs only when a cap applied, and any dimension that was not capped
        // keeps its original spec.
        if (needSuperMeasure) {
            super.onMeasure(widthSpec, heightSpec)
        }
    }
}
