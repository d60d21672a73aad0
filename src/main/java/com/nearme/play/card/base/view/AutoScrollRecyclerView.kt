/*
 * A RecyclerView that scrolls itself by a fixed distance every second until touched, then resumes
 * after a delay. autoScrollRunnable drives the ticks: each run starts a one-second linear
 * animation of scrollSpeed pixels and reposts itself a second later while the scrolling flag is
 * set. dispatchTouchEvent clears the flag on touch-down and decides whether a drag is horizontal,
 * keeping the parent from taking it. On release, it posts restartRunnable after
 * startTimeAfterInterrupted. Window visibility and detachment start, stop and unpost the
 * runnables, and flingScale scales the horizontal fling velocity.
 */
package com.nearme.play.card.base.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.COUIRecyclerView
import kotlin.math.abs

@Suppress("AssignedValueIsNeverRead")
class AutoScrollRecyclerView : COUIRecyclerView {
    /**
     * Set by startAutoScroll and cleared by stopAutoScroll; the tick runnable reposts only while
     * it is true, so clearing it ends the chain after any animation already running.
     */
    private var scrolling = false

    /**
     * 0 scrolls along x and any other value along y; nothing in this class changes it from 0.
     */
    private var scrollDirection = 0

    /**
     * Once set during a gesture it stays set until the next touch-down, so a later mostly vertical
     * move does not hand the gesture back to the parent.
     */
    private var horizontalDrag = false

    private var downX = 0f
    private var downY = 0f

    private var autoScrollEnabled = true

    private var scrollSpeed = 20

    /**
     * Milliseconds between the end of a touch and the restart of auto-scrolling.
     */
    private var startTimeAfterInterrupted: Long = 3000

    private val interpolator = LinearInterpolator()

    /**
     * Fling scale value, default is 1.0
     */
    private var flingScale = 1.0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (!autoScrollEnabled) return
            if (scrolling) {
                animateScrollBy(scrollSpeed, scrollDirection)
                // Removing its own pending posts before reposting keeps a single tick chain even
                // when the runnable was also posted elsewhere, such as from setAutoScroll.
                removeCallbacks(this)
                postDelayed(this, 1000)
            }
        }
    }

    private val restartRunnable = Runnable { startAutoScroll() }

    @Suppress("SameParameterValue")
    private fun animateScrollBy(scrollSpeed: Int, scrollDirection: Int) {
        ValueAnimator.ofInt(0, scrollSpeed).apply {
            interpolator = this@AutoScrollRecyclerView.interpolator
            duration = 1000
            var lastValue = 0
            addUpdateListener {
                // Each update scrolls by the change in the animated value, so the distance per
                // tick is scrollSpeed regardless of the number of update frames.
                val animatedValue = it.animatedValue
                if (animatedValue is Int) {
                    val delta = animatedValue - lastValue
                    lastValue = animatedValue
                    if (scrollDirection == 0) {
                        scrollBy(delta, 0)
                    } else {
                        scrollBy(0, delta)
                    }
                }
            }
        }.start()
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return layoutManager?.layoutDirection == View.LAYOUT_DIRECTION_LTR
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                stopAutoScroll()
                removeCallbacks(restartRunnable)
                downX = ev.x
                downY = ev.y
                horizontalDrag = false

            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = ev.x
                val currentY = ev.y
                val dx = currentX - downX
                val dy = currentY - downY
                // Criteria to determine if it's a horizontal or vertical drag
                val factor = 0.75
                // Example: dx 40 and dy 50 gives 40 > 37.5, so the drag counts as horizontal even
                // though it moved further vertically.
                if (abs(dx) > abs(dy) * factor) {
                    // It's a horizontal drag
                    horizontalDrag = true
                    // Prevent parent scrolling
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    if (!horizontalDrag) {
                        // Allow parent scrolling
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Skipped while auto-scrolling is already on, so no restart is queued over a
                // running chain.
                if (!scrolling) {
                    removeCallbacks(restartRunnable)
                    postDelayed(restartRunnable, startTimeAfterInterrupted)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Example: flingScale 0.5 turns velocityX 4000 into 2000; vertical velocity passes through
        // unchanged.
        return super.fling((flingScale * velocityX).toInt(), velocityY)
    }

    fun stopAutoScroll() {
        if (autoScrollEnabled) {
            scrolling = false
        }
    }

    fun startAutoScroll() {
        if (autoScrollEnabled && !scrolling) {
            scrolling = true
            removeCallbacks(autoScrollRunnable)
            // The first tick comes one second after starting, not immediately.
            postDelayed(autoScrollRunnable, 1000)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
        // Both runnables are unposted so neither runs against the view after it leaves the window.
        removeCallbacks(autoScrollRunnable)
        removeCallbacks(restartRunnable)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            startAutoScroll()
        } else {
            stopAutoScroll()
        }
    }

    fun setAutoScroll(autoScrollEnabled: Boolean) {
        this.autoScrollEnabled = autoScrollEnabled
        if (autoScrollEnabled) {
            startAutoScroll()
            // The immediate post makes the first tick happen now; when it runs it removes the
            // delayed post queued by startAutoScroll, leaving one chain.
            post(autoScrollRunnable)
        } else {
            stopAutoScroll()
            removeCallbacks(autoScrollRunnable)
        }
    }

    // The argument is ignored; the scroll direction stays horizontal.
    fun setAutoScrollDirection(direction: Int) {
    }

    /**
     * Only affect horizontal fling
     */
    fun setFlingScale(flingScale: Double) {
        this.flingScale = flingScale
    }

    fun setScrollSpeed(scrollSpeed: Int) {
        this.scrollSpeed = scrollSpeed
    }

    fun setStartTimeAfterInterrupted(startTimeAfterInterrupted: Long) {
        this.startTimeAfterInterrupted = startTimeAfterInterrupted
    }
}
