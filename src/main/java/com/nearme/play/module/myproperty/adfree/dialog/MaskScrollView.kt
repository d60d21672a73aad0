/*
 * Custom FrameLayout that holds a NestedScrollView of inflated rows inside a ConstraintLayout,
 * with optional top and bottom mask images shown only while more content lies in that direction.
 * Constructors inflate the layout, read the mask flags and the max height from XML attributes (the
 * one-argument constructor uses 272 instead) and install the scroll listener. Callers add rows
 * with addItemView, then call initMask, which waits for layout and caps the scroll view's height
 * when the content is taller. initMask and the scroll listener both set mask visibility, each
 * gated by showTopMask and showBottomMask.
 */
package com.nearme.play.module.myproperty.adfree.dialog

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import com.nearme.play.R
import com.platform.usercenter.tools.ui.DisplayUtil
import log.Logger2
import app.render.NullWrapper
import app.render.ValueWrapper

class MaskScrollView : FrameLayout {
    private var contentLayout: ConstraintLayout? = null
    private var topMask: ImageView? = null
    private var bottomMask: ImageView? = null
    private var scrollView: NestedScrollView? = null
    private var contentContainer: LinearLayout? = null

    private var showTopMask: Boolean = false
    private var showBottomMask: Boolean = false
    /**
     * initMask compares this with the measured pixel height. From XML it comes through
     * getDimension and so is in pixels, while the one-argument constructor's 272 is used as-is.
     */
    private var maxHeight = 0f

    companion object {
        private const val TAG = "MaskScrollView"
    }

    constructor(context: android.content.Context) : super(context) {
        inflateViews(context)
        maxHeight = 272f
        initScrollListener()
    }

    constructor(context: android.content.Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: android.content.Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        inflateViews(context)
        readAttributes(context, attrs)
        initScrollListener()
    }

    /**
     * Inflates itemViewId into the row container and appends it. Returns null only when the
     * container was not found at inflation. A nonzero isSeparate adds topMargin, given in dp and
     * converted to pixels, above the row. Zero keeps the layout's own margins. The cast holds
     * because inflating with the LinearLayout as parent gives the row LinearLayout.LayoutParams.
     */
    fun addItemView(itemViewId: Int, isSeparate: Int, topMargin: Float): View? {
        if (contentContainer == null) {
            return null
        }

        val itemView = LayoutInflater.from(context).inflate(itemViewId, contentContainer, false)
        contentContainer?.addView(itemView)

        val wrapper =
            if (isSeparate != 0) {
                (itemView.layoutParams as LinearLayout.LayoutParams).apply {
                    this.topMargin = DisplayUtil.dip2px(context, topMargin)
                }.also {
                    itemView.layoutParams = it
                }
                ValueWrapper(Unit)
            } else {
                NullWrapper()
            }

        return itemView
    }

    fun initMask(
        context: Context,
        topMaskMarginTop: Float,
        bottomMaskMarginBottom: Float
    ) {
        // Posting defers the check until the scroll view has been laid out, so its height reflects
        // the rows added so far.
        scrollView?.post {
            val contentHeight = scrollView?.height ?: 0
            Logger2.log(TAG, "initMask ====> height=$contentHeight, maxHeight=$maxHeight")
            // Example: with maxHeight 272 and a measured height of 400, the scroll view is capped
            // at 272 px and given both margins. At 200 nothing changes and the bottom mask is
            // hidden.
            val wrapper = if (contentHeight > maxHeight) {
                val constraintSet = ConstraintSet().apply {
                    // Cloning from contentLayout keeps the constraints not touched here unchanged
                    // when the set is applied.
                    clone(contentLayout)
                }

                scrollView?.let {
                    // toInt truncates maxHeight to whole pixels.
                    constraintSet.constrainMaxHeight(it.id, maxHeight.toInt())
                    constraintSet.setMargin(
                        it.id,
                        ConstraintSet.TOP,
                        DisplayUtil.dip2px(context, topMaskMarginTop)
                    )
                    constraintSet.setMargin(
                        it.id,
                        ConstraintSet.BOTTOM,
                        DisplayUtil.dip2px(context, bottomMaskMarginBottom)
                    )
                }
                bottomMask?.let {
                    constraintSet.setMargin(
                        it.id,
                        ConstraintSet.BOTTOM,
                        DisplayUtil.dip2px(context, bottomMaskMarginBottom)
                    )
                }

                constraintSet.applyTo(contentLayout)

                // Once the view is capped, the bottom mask starts visible if enabled, because
                // content taller than the cap lies below.
                bottomMask?.visibility = if (showBottomMask) View.VISIBLE else View.GONE
                ValueWrapper(Unit)
            } else {
                NullWrapper()
            }

            // Only the uncapped case acts here: it hides the bottom mask.
            when (wrapper) {
                is NullWrapper -> {
                    bottomMask?.visibility = View.GONE
                }

                is ValueWrapper -> {
                    wrapper.value // no-op
                }
            }
        }
    }

    /**
     * With attachToRoot true, the layout is added to this FrameLayout and the call returns this
     * view, so findViewById searches the new children. An id missing from the layout leaves its
     * field null, and the nullable calls elsewhere skip it.
     */
    private fun inflateViews(context: android.content.Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mask_scroll_view, this, true).apply {
            contentLayout = findViewById(R.id.contentLayout)
            topMask = findViewById(R.id.topMask)
            scrollView = findViewById(R.id.scroll_view)
            bottomMask = findViewById(R.id.bottomMask)
            contentContainer = findViewById(R.id.ll_layout)
        }
    }

    private fun readAttributes(context: android.content.Context, attrs: AttributeSet) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.MaskScrollView)
        showTopMask = typedArray.getBoolean(R.styleable.MaskScrollView_showTopMask, false)
        showBottomMask = typedArray.getBoolean(R.styleable.MaskScrollView_showBottomMask, false)
        // The 272 fallback is used only when the attribute is absent.
        maxHeight = typedArray.getDimension(R.styleable.MaskScrollView_dft_max_height, 272f)
        typedArray.recycle()

        // Starts with no height cap on the scroll view. initMask adds the cap later, and only if
        // the content proves too tall.
        ConstraintSet().apply {
            clone(contentLayout)
            scrollView?.let { constrainMaxHeight(it.id, Int.MAX_VALUE) }
        }.also {
            it.applyTo(contentLayout)
        }
    }

    private fun initScrollListener() {
        setupScrollListener()
    }

    private fun setupScrollListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canScrollVertically(1) is true while content remains below, and (-1) is true while
            // content lies above. Each mask shows only then, and only if its flag enables it.
            scrollView?.setOnScrollChangeListener(View.OnScrollChangeListener {
                    v: View, _: Int, _: Int, _: Int, _: Int ->
                if (v.canScrollVertically(1)) {
                    bottomMask?.visibility = if (showBottomMask) View.VISIBLE else View.GONE
                } else {
                    bottomMask?.visibility = View.GONE
                }

                if (v.canScrollVertically(-1)) {
                    topMask?.visibility = if (showTopMask) View.VISIBLE else View.GONE
                } else {
                    topMask?.visibility = View.GONE
                }
            })
        } else {
            // Below API level 23 there is no scroll-change callback, so visibility is computed
            // once after the first layout from scroll range, offset and view height. Example:
            // range 500, offset 0 and height 272 leave 500 remaining, which is more than 272. The
            // bottom mask shows if enabled, and the top mask stays hidden.
            scrollView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val totalHeight = scrollView!!.computeVerticalScrollRange()

                    val currentScrollY = scrollView!!.computeVerticalScrollOffset()
                    val remainingHeight = totalHeight - currentScrollY
                    val viewHeight = scrollView!!.height

                    val needScroll = remainingHeight > viewHeight
                    bottomMask?.visibility =
                        if (!needScroll || !showBottomMask) View.GONE else View.VISIBLE
                    topMask?.visibility =
                        if (currentScrollY <= 0 || !showTopMask) View.GONE else View.VISIBLE

                    // Removing itself makes this a one-time check, so later scrolling does not
                    // update the masks on these versions.
                    scrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

}
