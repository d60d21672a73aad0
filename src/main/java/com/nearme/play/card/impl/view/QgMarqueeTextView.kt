/*
 * Draws its own text as a horizontally scrolling marquee, and onDraw never calls the superclass,
 * so it replaces the normal TextView drawing. setTxtContent measures the text against a given
 * width; if the text overflows, it builds a draw string of repeated copies, each followed by
 * spacing. resume waits one second, then continueRoll starts an endless ValueAnimator whose every
 * update moves the draw position left and invalidates. Meanwhile onDraw appends and trims copies
 * so the strip never runs out. With hasNext set, scrolling stops after one copy's width and the
 * registered callback is notified.
 */
package com.nearme.play.card.impl.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.AttributeSet
import android.view.Display
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import app.render.NullWrapper
import app.render.ValueWrapper
import com.nearme.play.card.impl.R
import callback.Callback0
import log.Logger2

class QgMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "MarqueeView"

        /**
         * The default display refresh rate is 60.
         */
        private const val DEFAULT_DISPLAY_REFRESH = 60.0f

        /**
         * The default delay start time is 1000 milliseconds.
         */
        private const val DEFAULT_SCROLL_DELAY_DURATION: Long = 1000

        /**
         * Fading edge effect -> Maximum concentration
         */
        private const val DEFAULT_FADING_EDGE_STRENGTH = 1.0f
    }

    /**
     * Set by resume, stopRoll and setRunning, and read only by isRunning() and a log line, so it
     * does not itself start or stop scrolling.
     */
    private var isRunning = false // 跑马灯是否正在运行

    /**
     * Scroll speed
     */
    private var mScrollerSpeed =
        resources.getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_speed).toFloat()

    /**
     * Scroll position
     */
    private var mCurrentScrollLocation: Float =
        resources.getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_text_start_location).toFloat()

    /**
     * True from the moment continueRoll creates an animator until stopRoll clears it. While it is
     * true, continueRoll will not start a second animator.
     */
    private var mContinueScrollingEnable = false //是否使能循环滚动

    /**
     * Serves only as a per-frame tick: its animated value is never read, and each update moves the
     * text by mScrollerSpeed.
     */
    private var mScroller: ValueAnimator? = null

    private var mStartScrollRunnable: StartScrollRunnable? = null

    /**
     * Minimum pixel gap between two copies of the text. generateTextDistance turns it into whole
     * spaces, so the real gap can be a little wider.
     */
    private val mTextViewScrollDistance: Int =
        resources.getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_text_interval)

    /**
     * Fade effect
     */
    private var mFadingEdgeStrength: Float = 0f

    /**
     * Text length, used to obtain the content text length.
     */
    private var mInitStringWidth: Int = 0

    /**
     * The text width assembled by a single piece of data cyclically.
     */
    private var mIndividuallyAssembledTextWidth = 0

    /**
     * The text assembled by a single piece of data cyclically.
     */
    private var mIndividuallyAssembledText: String = ""

    /**
     * The actual assembled text.
     */
    private var mFinalDrawText: String = ""

    /**
     * The traveled distance.
     */
    private var scrollDistance: Float = 0f

    /**
     * The start position of the highlighted text.
     */
    private var mHighlightFirstIndex = 0

    /**
     * The end position of the highlighted text.
     */
    private var mHighlightLastIndex = 0
    private var viewWidth = 0

    /**
     * Control the number of times the scrolling text is redrawn.
     */
    private var mScrollRepeatCount = 0

    /**
     * Holds a single callback: addCallback replaces any earlier one, and null turns notification
     * off.
     */
    private var scrollEndCall: Callback0<Unit>? = null

    /**
     * Kotlin runs property initializers and this block in source order, so the fields above
     * already hold their dimension values here. initSpeed then replaces the raw speed with a
     * per-update step.
     */
    init {
        initSpeed()
        initTextViewAttributes()
        //setting the default value of view
        viewWidth = 100
    }

    private fun canScroll(): Boolean {
        // Gives half the text size as slack: with viewWidth 100, text size 24 and 90 px of
        // measured text, 90 + 12 = 102 > 100, so the text scrolls. It measures the current text,
        // not the assembled draw string.
        val canScroll = (paint?.measureText(text.toString()) ?: 0f) + textSize / 2 > viewWidth
        return canScroll
    }

    /**
     * Generate the spacing between two assembled texts based on the configured interval.
     */
    private fun generateTextDistance(): String {
        var spaces = ""

        // Generate the spacing between two assembled texts.
        val spaceWidth = mTextViewScrollDistance.toFloat()
        val oneSpaceWidth = paint.measureText(" ")
        // ceil rounds up, and the inclusive loop below adds one more space, so the gap is spaceNum
        // + 1 spaces. A 30 px interval with 8 px spaces gives ceil(3.75) = 4, so 5 spaces; a 0
        // interval gives 1 loop space plus the extra one.
        val spaceNum = Math.ceil((spaceWidth / oneSpaceWidth).toDouble())
            .toFloat() //Generate the number of spaces to be filled, ensuring that the distance is greater than or equal to mTextViewScrollDistance.

        if (mTextViewScrollDistance == 0) { //If the configured distance is 0, one extra space is added.
            spaces += " "
        }
        for (i in 0..spaceNum.toInt()) {
            spaces += " "
        }

        return spaces
    }

    /**
     * Returns half the font's full height. Every drawText uses (height + mContentHeight) / 2 as
     * the baseline: with height 60, top -28 and bottom 8, this gives 18, so the baseline is at 39.
     */
    private val mContentHeight: Float
        get() {
            // Calculate the offset for the height of the text.
            val distance: Float = Math.abs(
                paint?.fontMetrics!!.bottom - paint?.fontMetrics!!.top
            ) / 2

            return distance
        }

    /**
     * Initialize the speed, adapted to the display refresh rate.
     */
    private fun initSpeed() {
        // Dividing the dimension by the refresh rate gives pixels per animator update, assuming 60
        // Hz on older APIs. A 120 px dimension moves 2 px per update at 60 Hz and 1 px at 120 Hz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val displayManager = context.getSystemService(DisplayManager::class.java)
            val display: Display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
            val metrics = resources.displayMetrics
            val currentRefreshRate = display.refreshRate
            mScrollerSpeed =
                resources.getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_speed) / currentRefreshRate
        } else {
            mScrollerSpeed =
                resources.getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_speed) / DEFAULT_DISPLAY_REFRESH
        }
        mStartScrollRunnable = StartScrollRunnable()
    }

    private fun initTextViewAttributes() {

        setHorizontalFadingEdgeEnabled(true) //Enable horizontal fading edges.

        mCurrentScrollLocation =
            resources.getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_text_start_location)
                .toFloat()
        paint?.color = currentTextColor
        mFinalDrawText = text.toString()
    }

    /**
     * Stop the carousel.
     */
    fun stopRoll(keepPosition: Boolean) { // 是否保持在当前位置
        isRunning = false
        Logger2.log("BroadcastView","marquee text" + " stopRoll")
        removeCallbacks(mStartScrollRunnable)
        mContinueScrollingEnable = false
        // With keepPosition, distance, fade and location are kept, so the next continueRoll
        // resumes from there. Otherwise the text returns to the start location and the left fade
        // is off again.
        if (!keepPosition) {
            scrollDistance = 0.0f
            mFadingEdgeStrength = 0f
            mCurrentScrollLocation =
                resources.getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_text_start_location)
                    .toFloat()
        }
        if (mScroller != null) {
            mScroller?.cancel()
        }
        mScroller = null
    }

    /**
     * Notifies the registered callback at the end of a scrolling cycle.
     */
    private fun onScrollEnd() {
        Logger2.log(
            "BroadcastView",
            "marquee text" + " onScrollEnd [isRunning=$isRunning]"
        )
        // Reached from continueRoll after one copy has scrolled past, and from resume when the
        // text fits, in both cases only when hasNext is set.
        if (scrollEndCall != null) {
            scrollEndCall?.let { it.invoke() }
        }
    }

    private fun setContent(width: Int) {
        viewWidth = width
        Logger2.log("BroadcastView","marquee text" + " setContent")
        mFinalDrawText = ""
        mIndividuallyAssembledText = text.toString()
        val mCanScroll = canScroll()
        if (mCanScroll) {
            // 重新修改测量文本的长度
            mIndividuallyAssembledText += generateTextDistance()
        }
        mScrollRepeatCount = 0
        mIndividuallyAssembledTextWidth = paint.measureText(mIndividuallyAssembledText).toInt()
        val oneTextWidth = mIndividuallyAssembledTextWidth
        if (mCanScroll) {
            // Because of Int division the ceil changes nothing, and the inclusive loop adds one
            // more copy. Width 300 with a 120 px unit gives 300 / 120 = 2, plus 1 is 3, so 4
            // copies totalling 480 px.
            val width = Math.ceil(((width / oneTextWidth) + 1).toDouble()).toInt()

            for (i in 0..width) {
                mFinalDrawText += mIndividuallyAssembledText
            }
        } else {
            mFinalDrawText = mIndividuallyAssembledText
        }
        // Width of the whole initial strip. onDraw trims the first copy once the location has
        // moved this far left.
        mInitStringWidth = paint.measureText(mFinalDrawText).toInt()
        invalidate()
        Logger2.log("BroadcastView","marquee text" + " setContent [end]")
    }

    /**
     * Set the text to be scrolled for display.
     */
    fun setTxtContent(text: String?, width: Int) {
        setText(text)
        setContent(width)
    }


    /**
     * 继续滚动
     */
    fun continueRoll() {
        Logger2.log("BroadcastView","marquee text" + " continueRoll = " + canScroll() +  " code=【${this.hashCode()}]")
        if (mScroller?.isRunning == true) {
            return
        }
        Logger2.log("BroadcastView","marquee text" + " continueRoll ")
        val canScroll = canScroll()
        // Text that fits never scrolls, and the enabled flag blocks a second animator until
        // stopRoll clears it.
        if (!canScroll || mContinueScrollingEnable) return
        if (mScroller != null) {
            mScroller?.cancel()
            mScroller = null
        }
        mContinueScrollingEnable = true
        // Maximum value and duration with infinite restart keep the animator ticking every frame
        // indefinitely; only the update listener matters.
        mScroller = ValueAnimator.ofInt(java.lang.Integer.MAX_VALUE)
        mScroller?.duration = Integer.MAX_VALUE.toLong()
        mScroller?.interpolator = LinearInterpolator()
        mScroller?.repeatCount = ValueAnimator.INFINITE
        mScroller?.repeatMode = ValueAnimator.RESTART
        mScroller?.addUpdateListener {
            // Left scroll
            mCurrentScrollLocation -= mScrollerSpeed
            scrollDistance += mScrollerSpeed
            //重绘
            invalidate()
            // Without hasNext the text loops forever. With it, once one unit width has scrolled
            // by, stopRoll(false) resets the view before the callback runs, so the callback sees a
            // stopped, reset view.
            if (hasNext) {
                if (scrollDistance >= mIndividuallyAssembledTextWidth) { //已经移动了一个单位的文本长度,给外层回调通知，结束滚动轮播
                    stopRoll(false)
                    onScrollEnd()
                }
            }

        }
        mScroller?.start()
    }

    private var hasNext = false


    fun resume(hasNext: Boolean) {
        isRunning = true
        this.hasNext = hasNext

        Logger2.log("BroadcastView","marquee text" + " resume [${canScroll()}]")
        // 加入文字内容宽度是否超出控件大小的判断，如果超出长度，才滚动文字
        if (canScroll()) {
            Logger2.log("BroadcastView","marquee text" + " resume [scroll marquee] ")
            // Each call posts again without removing an earlier pending post. The guards in
            // continueRoll keep the extra runs from starting a second animator.
            postDelayed(mStartScrollRunnable, DEFAULT_SCROLL_DELAY_DURATION)
        } else {
            Logger2.log("BroadcastView","marquee text" + " resume [scroll end]")
            if (hasNext) {
                onScrollEnd()
            }
        }
    }

    /**
     * Runnable to scroll the text.
     */
    private inner class StartScrollRunnable : Runnable {
        override fun run() {
            continueRoll()
            // The left fade turns on only once scrolling starts, so unscrolled text has no fade at
            // its left edge; the right edge always fades.
            mFadingEdgeStrength = DEFAULT_FADING_EDGE_STRENGTH
        }
    }

    /**
     * Draws the scrolling text, with an optional highlighted range.
     */
    override fun onDraw(canvas: Canvas) {

        // Recycles copies while scrolling left. abs(location / unit) counts copies already past
        // the left edge, and each time it reaches mScrollRepeatCount one copy is appended. Take
        // start 0, a 120 px unit and a 480 px strip: copies are appended at 0, -120, -240 and
        // -360. At -480 the first copy is cut, the location jumps back to -360 and the count
        // drops, so the next append again comes 120 px later.
        val drawEnd = mCurrentScrollLocation < 0
        if (drawEnd) {
            val absMCurrentScrollLocation: Float = Math.abs(
                (mCurrentScrollLocation / mIndividuallyAssembledTextWidth).toDouble()
            ).toFloat()
            if (absMCurrentScrollLocation >= mScrollRepeatCount) {
                mScrollRepeatCount++
                if (mCurrentScrollLocation <= -mInitStringWidth) {
                    // Cuts by the character count of one copy while shifting by its pixel width,
                    // so the visible text stays in place across the cut.
                    mFinalDrawText =
                        mFinalDrawText.substring(mIndividuallyAssembledText.length)
                    mCurrentScrollLocation += mIndividuallyAssembledTextWidth
                    mScrollRepeatCount--
                }
                mFinalDrawText += mIndividuallyAssembledText
            }
        }
        when (val isHasHighlight =
            (mHighlightFirstIndex != 0) && (mHighlightLastIndex != 0)) {
            false -> NullWrapper() //no highlight.
            true -> { //有高亮显示的直接将非高亮显示区域显示特定颜色。
                if (mFinalDrawText.length > 13) {
                    paint.color = resources.getColor(R.color.task_text_color_55)
                    // Draws three runs (before, inside and after the highlight), each placed at
                    // the location plus the measured width of all text before it. The shared paint
                    // keeps the non-highlight color afterwards.
                    canvas.drawText(
                        mFinalDrawText.substring(
                            0,
                            mHighlightFirstIndex
                        ),
                        mCurrentScrollLocation, (height + mContentHeight) / 2, paint
                    )

                    //高亮显示区域显示另一种颜色。
                    paint.color = resources.getColor(R.color.ticket_notify_time_color)
                    canvas.drawText(
                        mFinalDrawText.substring(
                            mHighlightFirstIndex,
                            mHighlightLastIndex
                        ),
                        mCurrentScrollLocation + paint.measureText(
                            mFinalDrawText.substring(
                                0,
                                mHighlightFirstIndex
                            )
                        ),
                        (height + mContentHeight) / 2, paint
                    )
                    paint.color = resources.getColor(R.color.task_text_color_55)
                    canvas.drawText(
                        mFinalDrawText.substring(mHighlightLastIndex),
                        mCurrentScrollLocation + paint.measureText(
                            mFinalDrawText.substring(0, mHighlightLastIndex)
                        ),
                        (height + mContentHeight) / 2, paint
                    )
                }
                ValueWrapper(Unit)
            }
        }.also {
            when (it) {
                is NullWrapper ->
                // 显示非高亮显示区文字。
                    canvas.drawText(
                        mFinalDrawText, mCurrentScrollLocation,
                        (height + mContentHeight) / 2, paint
                    )
                is ValueWrapper<*> -> it.value
            }
        }
    }

    /**
     * Lateral fading edge strength
     */
    override fun getLeftFadingEdgeStrength(): Float {
        // Zero until StartScrollRunnable raises it, and zero again after stopRoll(false). It
        // drives the fading edge enabled in initTextViewAttributes.
        return mFadingEdgeStrength
    }

    override fun getRightFadingEdgeStrength(): Float {
        return DEFAULT_FADING_EDGE_STRENGTH
    }

    /**
     * Highlighted text.
     */
    fun setHighlightIndex(first: Int, last: Int) {
        mHighlightFirstIndex = first
        mHighlightLastIndex = last
    }

    fun isRunning(): Boolean {
        return isRunning
    }

    fun setRunning(running: Boolean) {
        isRunning = running
    }

    fun addCallback(call: Callback0<Unit>?) {
        this.scrollEndCall = call
    }
}
