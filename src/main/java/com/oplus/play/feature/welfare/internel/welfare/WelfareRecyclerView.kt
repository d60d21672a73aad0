/*
 * Vertical list that runs its own fling and shares vertical scrolling with the inner list of the
 * last welfare wares card among its children. A fling offered through dispatchNestedPreFling
 * starts an OverScroller at zero. computeScroll then reads the scroller on each frame and hands
 * every step to either this list or the inner list, and it aborts the fling once neither can move.
 * Touch drags reach dispatchNestedPreScroll, which sends them to the inner list when this list is
 * at its bottom or when the inner list can still scroll up. A new ACTION_DOWN aborts any running
 * fling.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.widget.OverScroller
import androidx.core.view.ViewCompat
import com.nearme.play.card.impl.item.WelfareWaresCardItem
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import welfareres.R

class WelfareRecyclerView(
    context: Context, attributeSet: AttributeSet
) : RecyclerListSwitchView2(context, attributeSet) {
    /**
     * Scroller Y reached on the previous computeScroll frame. It is reset to 0 with each fling
     * because every fling starts at Y 0, so currY minus this value is one frame's step.
     */
    private var lastFlingY = 0

    // quintic ease-out
    private val scroller =
        OverScroller(context, Interpolator { input ->
            1 + (input - 1F) * (input - 1F) * (input - 1F) * (input - 1F) * (input - 1F)
        })

    // inner list of the last welfare wares card on screen, if any
    private fun findNestedRecyclerView(): View? {
        // Walks the children from last to first, so when several wares cards are on screen the
        // lowest one's inner list is returned. Cards are recognised by the WelfareWaresCardItem
        // stored under the welfare_wares_card tag.
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i)
            val tag = view.getTag(R.id.welfare_wares_card)
            if (tag is WelfareWaresCardItem) {
                return tag.getInnerRecyclerView()
            }
        }
        return null
    }

    /**
     * With the ease-out curve, halfway through the duration (input 0.5) the progress is 1 +
     * (-0.5)^5 = 0.96875, so most of the distance is covered early.
     */
    private fun startFling(velocityY: Float) {
        lastFlingY = 0
        // Min and max Y are unbounded, so the scroller never clamps; the real limits come from the
        // canScrollVertically checks in computeScroll. X stays 0 because only the vertical
        // velocity is used.
        scroller.fling(
            0,
            0,
            0,
            velocityY.toInt(),
            0,
            0,
            Int.MIN_VALUE,
            Int.MAX_VALUE
        )
        // The redraw makes the framework call computeScroll, which starts pulling positions from
        // the scroller.
        invalidate()
    }

    /**
     * Decides from the offset and the scroll range. With range 1500 and extent 1000 the usable
     * range is 500, so at offset 0 only downward scrolling is possible, and at offset 499 downward
     * already returns false because the last pixel counts as the end. A usable range of 0 means
     * the content fits, so neither direction scrolls.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        val offset = computeVerticalScrollOffset()
        val range = computeVerticalScrollRange() - computeVerticalScrollExtent()
        if (range == 0) {
            return false
        }
        return if (direction < 0) {
            offset > 0
        } else {
            offset < range - 1
        }
    }

    // distributes the fling between this list and the inner list
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            val currY: Int = scroller.currY
            val diff: Int = currY - lastFlingY
            lastFlingY = currY
            val childRecyclerView = findNestedRecyclerView()
            // Positive steps scroll downward: this list scrolls first, and the inner list moves
            // only once this list reaches its bottom. For example, currY going from 80 to 120
            // gives a step of 40.
            if (diff > 0) {
                if (canScrollVertically(1)) {
                    scrollBy(0, diff)
                } else if (childRecyclerView != null && childRecyclerView.canScrollVertically(
                        1
                    )
                ) {
                    childRecyclerView.scrollBy(0, diff)
                } else if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
            }
            // Negative steps go the other way round: the inner list scrolls back up first, then
            // this list.
            if (diff < 0) {
                if (childRecyclerView != null && childRecyclerView.canScrollVertically(
                        -1
                    )
                ) {
                    childRecyclerView.scrollBy(0, diff)
                } else if (canScrollVertically(-1)) {
                    scrollBy(0, diff)
                } else if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
            }
            // Keeps the frame loop going while the scroller still reports movement.
            invalidate()
        }
        super.computeScroll()
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        // Velocity X is ignored. Returning true reports the fling as consumed to the caller, so
        // only this scroller moves content for it.
        startFling(velocityY)
        return true
    }

    // hands touch scrolling to the inner list once this list can't scroll further down,
    // and lets the inner list scroll back up first
    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        var result = false
        // Only finger drags are redirected; other nested scroll types return false here.
        if (type == ViewCompat.TYPE_TOUCH) {
            var consumedY: View? = null
            // A downward drag goes to the inner list only when this list cannot scroll further
            // down, and the whole dy is then recorded as consumed in consumed[1].
            if (dy > 0 && !canScrollVertically(1)) {
                consumedY = findNestedRecyclerView()
            }
            result = if (consumedY != null) {
                consumedY.scrollBy(0, dy)
                consumed?.set(1, dy)
                true
            } else {
                false
            }
            // An upward drag is taken by the inner list while it can still scroll up, so it
            // returns to its top before this list moves.
            if (dy < 0) {
                val nsView = findNestedRecyclerView()
                if (nsView != null && nsView.canScrollVertically(-1)) {
                    nsView.scrollBy(0, dy)
                    consumed?.set(1, dy)
                    result = true
                }
            }
        }
        return result
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            // A finger landing stops the running fling, so the content halts under the touch.
            if (it.actionMasked == MotionEvent.ACTION_DOWN && !scroller.isFinished) {
                scroller.abortAnimation()
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(e)
    }
}
