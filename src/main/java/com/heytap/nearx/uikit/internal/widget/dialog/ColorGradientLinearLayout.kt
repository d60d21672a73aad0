/*
 * Draws a rounded dialog background behind a LinearLayout's children: a path filled with a solid
 * colour, optionally overlaid with a faint vertical gradient that fades from a theme colour to
 * transparent. Construction reads the radii and a shadow drawable from attributes, and sets up the
 * paints before any size is known. onSizeChanged builds the bounds, the gradient shader and the
 * path from the stored insets, and dispatchDraw paints that path. The theme colour and top offset
 * setters rebuild the shader at once, while corner style, radius and padding changes are only read
 * the next time onSizeChanged runs.
 */
package com.heytap.nearx.uikit.internal.widget.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.shape.NearShapePath
import path.RoundRectPathHelper
import util.TypedArrayUtil

internal class ColorGradientLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * 圆角样式
     */
    class CornerStyle(
        /**
         * 是否支持底部左侧圆角
         */
        val bottomStart: Boolean,
        /**
         * 是否支持底部右侧圆角
         */
        val bottomEnd: Boolean,
        val top: Boolean,
        val bottom: Boolean
    )

    /**
     * Read only in onSizeChanged, and only when topCornerRadius and bottomCornerRadius are both
     * zero.
     */
    private var cornerStyle: CornerStyle = ROUND_ALL_CORNERS

    private var hasGradient = false

    private var hasShadow = false

    private lateinit var mGradientPaint: Paint
    private lateinit var mPrimaryPaint: Paint

    // 渐变颜色数组
    private val mGradientColors = IntArray(3)

    // 渐变颜色比例数组
    private val mGradientPositions = floatArrayOf(0.0f, 0.8f, 1.0f)

    /**
     * Insets kept apart from the view's own padding; setHasShadow copies them from the current
     * padding or zeroes them, and onSizeChanged shrinks the drawn area by them.
     */
    private var mPaddingLeft = 0
    private var mPaddingTop = 0
    private var mPaddingRight = 0
    private var mPaddingBottom = 0

    // 渐变绘制的位置
    private var mBounds: RectF? = null

    // 渐变色
    private var mGradient: LinearGradient? = null

    /**
     * The path along which the background is drawn, it is used as secondary background for
     * the ViewGroup
     */
    private var mClipPath: Path? = null

    //取色统一
    private var themeColor = getContext().resources.getColor(R.color.nx_color_transparent)

    //背景圆角
    private var backgroundRadius: Int = 0
    private var topCornerRadius = 0
    private var bottomCornerRadius = 0

    private var backgroundDrawable: Drawable? = null
    private fun initPaints(context: Context) {
        // These stops pair with mGradientPositions: the theme colour at the top fades to
        // transparent by 80% of the height and stays transparent to the bottom.
        mGradientColors[0] = themeColor
        mGradientColors[1] = getContext().resources.getColor(R.color.nx_color_transparent)
        mGradientColors[2] = getContext().resources.getColor(R.color.nx_color_transparent)

        mGradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mGradientPaint.style = Paint.Style.FILL_AND_STROKE
        // 0.04 × 255 truncates to 10, so the gradient is drawn at about 4% opacity on top of the
        // primary fill.
        mGradientPaint.alpha = (GRADIENT_ALPHA * 255).toInt()

        mPrimaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPrimaryPaint.color = Color.WHITE
        mPrimaryPaint.style = Paint.Style.FILL_AND_STROKE
        mPrimaryPaint.alpha = (PRIMARY_ALPHA * 255).toInt()
    }

    private fun updateGradient() {
        if (mBounds != null) {
            // Only the top edge is refreshed from the padding and top offset; left, right and
            // bottom keep the values from the last size change.
            mBounds!!.top = (mPaddingTop + topOffset).toFloat()
            mGradient = LinearGradient(mBounds!!.left,
                mBounds!!.top, mBounds!!.left, mBounds!!.bottom,
                mGradientColors, mGradientPositions, Shader.TileMode.MIRROR)
            mGradientPaint.shader = mGradient
        }
    }

    /**
     * The background is painted first and super.dispatchDraw runs last, so the children appear on
     * top of it.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()

        // Only draw the background when mClipPath is set.
        if (mClipPath != null) {
            canvas.drawPath(mClipPath!!, mPrimaryPaint)
            if (hasGradient) {
                canvas.drawPath(mClipPath!!, mGradientPaint)
            }
        }

        canvas.restore()
        super.dispatchDraw(canvas)
    }

    /**
     * @param cornerStyle          底部圆角类型
     */
    fun setCornerStyle(cornerStyle: CornerStyle) {
        this.cornerStyle = cornerStyle
        requestLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val left = mPaddingLeft.toFloat()
        val top = mPaddingTop.toFloat()
        val right = (w - mPaddingRight).toFloat()
        val bottom = (h - mPaddingBottom).toFloat()

        mBounds = RectF(left, top, right, bottom)

        // Example: w=300, h=200, all insets 10 and topOffset 20 give bounds (10,10,290,190) and a
        // gradient from y=30 to y=190, fully transparent from y=30+0.8×160=158 downward.
        mGradient = LinearGradient(left, top + topOffset, left, bottom, mGradientColors, mGradientPositions, Shader.TileMode.MIRROR)

        mGradientPaint.shader = mGradient


        // Separate top and bottom radii from attributes take priority; cornerStyle and
        // backgroundRadius are only used when both are zero.
        mClipPath = if (bottomCornerRadius == 0 && topCornerRadius == 0) {

            RoundRectPathHelper.getInstance().getPath(left, top, right, bottom, backgroundRadius,
                cornerStyle.bottomStart, cornerStyle.bottomEnd, cornerStyle.top, cornerStyle.bottom)
        } else {
            NearShapePath.getRoundRectPath(Path(), RectF(left, top, right, bottom), topCornerRadius,
                bottomCornerRadius)
        }
    }

    /**
     * Only stored; the path picks it up on the next onSizeChanged.
     */
    fun setBackgroundRadius(dimen: Int) {
        backgroundRadius = dimen
    }

    fun setCustomBackgroundColor(color: Int) {
        mPrimaryPaint.color = color
    }

    fun setHasGradient(gradient: Boolean) {
        hasGradient = gradient
    }

    /**
     * With a shadow, the current padding becomes the inset for the filled path; without one,
     * padding and insets are zeroed so the path spans the whole view.
     */
    fun setHasShadow(shadow: Boolean) {
        hasShadow = shadow
        if (hasShadow) {
            mPaddingLeft = paddingLeft
            mPaddingRight = paddingRight
            mPaddingTop = paddingTop
            mPaddingBottom = paddingBottom
        } else {
            setPadding(0, 0, 0, 0)
            mPaddingLeft = 0
            mPaddingTop = 0
            mPaddingRight = 0
            mPaddingBottom = 0
        }
        background = if (hasShadow) backgroundDrawable else null
        // Padding is reapplied after setting the background, since changing the background does
        // not keep the previous insets.
        setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom)
        requestLayout()
    }

    /**
     * The shader is rebuilt at once if the view has been laid out; otherwise the next size change
     * picks up the colour.
     */
    fun setThemeColor(color: Int) {
        themeColor = color
        mGradientColors[0] = themeColor
        updateGradient()
        invalidate()
    }

    fun setTopOffset(topOffset: Int) {
        this.topOffset = topOffset
        updateGradient()
        invalidate()
    }

    /**
     * TYPE_SHADOW (0) turns on both the shadow background and the gradient, TYPE_GRADIENT (-1)
     * turns on only the gradient, and any other value turns both off.
     */
    fun setType(type: Int) {
        setHasShadow(type == TYPE_SHADOW)
        setHasGradient(type == TYPE_SHADOW || type == TYPE_GRADIENT)
    }

    /**
     * Moves only the start of the gradient down; the filled path keeps its top at the inset.
     */
    private var topOffset = 0

    init {
        initPaints(context)

        //设置默认圆角
        backgroundRadius = context.resources.getDimensionPixelSize(R.dimen.nx_dialog_bg_radius)
        // Each radius falls back to the value already held when its attribute is absent: the
        // dialog dimension for backgroundRadius and 0 for the top and bottom radii.
        val a = context.obtainStyledAttributes(attrs, R.styleable.NXColorGradientLinearLayout, defStyleAttr, 0)
        backgroundRadius = a.getDimensionPixelSize(R.styleable.NXColorGradientLinearLayout_NXcolorCornerRadius, backgroundRadius)
        topCornerRadius = a.getDimensionPixelSize(R.styleable.NXColorGradientLinearLayout_NXTopCornerRadius, 0)
        bottomCornerRadius = a.getDimensionPixelSize(R.styleable.NXColorGradientLinearLayout_NXBottomCornerRadius, 0)
        //设置渐变阴影
        backgroundDrawable = context.resources.getDrawable(R.drawable.nx_color_alert_dialog_bg_with_shadow_66)
        // The default shadow drawable is replaced only when the attribute is set; it becomes the
        // background only after setHasShadow(true).
        if (a.hasValue(R.styleable.NXColorGradientLinearLayout_NXcolorShadowDrawable)) {
            backgroundDrawable = TypedArrayUtil.getDrawable(context, a,
                R.styleable.NXColorGradientLinearLayout_NXcolorShadowDrawable)
        }
        a.recycle()
    }

    companion object {
        private const val TYPE_SHADOW = 0
        private const val TYPE_OTHER = 1
        private const val MAX_GRADIENT_OFFSET = 40.0f
        private const val MIN_GRADIENT_OFFSET = 20.0f
        private var PRIMARY_ALPHA = 1.0f
        private var GRADIENT_ALPHA = 0.04f
        private val TAG = ColorGradientLinearLayout::class.java.simpleName
        private var TYPE_GRADIENT = -1

        /**
         * 样式：四面都是圆角
         */
        val ROUND_ALL_CORNERS = CornerStyle(true, true, true, true)

        /**
         * 样式：顶部两面是圆角
         */
        val ROUND_TOP_CORNERS = CornerStyle(true, true, false, false)

        init {
            PRIMARY_ALPHA = 1.0f
            GRADIENT_ALPHA = 0.04f
            TYPE_GRADIENT = -1
            PRIMARY_ALPHA = 1.0f
            GRADIENT_ALPHA = 0.04f
        }
    }
}
