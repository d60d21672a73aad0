/*
 * Arranges adapter items in horizontally scrolling rows, with position p in row p % rowNum, and
 * wraps positions at both ends so the strip loops. onLayoutChildren places the first columns once
 * from the left edge, keeping a right-edge cursor per row; later layout passes are skipped until
 * setNeedLayout(true). Each scroll calls fillEnd or fillStart, which add one view per row beside
 * the current edge views through attachAdjacentView. It then shifts all children by dx and
 * recycles views that passed the opposite edge. Child index order follows row order within each
 * column, and the index-based edge lookups depend on it.
 */
package com.nearme.play.card.base.view.layoutmanager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import log.Logger2

class HorizontalLoopLayoutManager : RecyclerView.LayoutManager() {

    private val logTag = "HorizontalLoopLayoutManager"
    /**
     * Start x of row 1 in the initial layout, set through setRow1Right. onLayoutChildren advances
     * only a local copy, so every full layout starts row 1 from this same value.
     */
    private var row1Right = 0
    /**
     * Start x of row 2; it has no setter, so it stays 0.
     */
    private var row2Right = 0
    /**
     * Start x of row 0; it has no setter, so it stays 0.
     */
    private var row0Right = 0
    /**
     * Gap added only when appending a view at the end; prepended views are placed flush. It has no
     * setter, so it is 0.
     */
    private var itemSpacing = 0
    /**
     * Guards onLayoutChildren so a full relayout happens once. After a data change, set it back to
     * true, or the existing children stay as they are.
     */
    private var needLayout = true
    /**
     * Number of views placed in the initial layout when rowNum is 1. With the default of 0, a
     * one-row layout places nothing.
     */
    private var columnNum = 0
    /**
     * Number of rows. It is also the position step between neighbours in the same row, which
     * attachAdjacentView uses to find the next or previous item.
     */
    private var rowNum = 1

    fun setColumnNum(columnNum: Int) {
        this.columnNum = columnNum
    }

    /**
     * Child index 0 is the leftmost view of row 0, since views are added in position order and
     * fillStart prepends row 0 last. Returns 0 when there are no children.
     */
    fun findFirstVisibleItemPosition(): Int {
        val childAt = getChildAt(0) ?: return 0
        return getPosition(childAt)
    }

    /**
     * Steps back one column from the last attached child and wraps. For example, rowNum 2,
     * itemCount 10 and a last child at position 1 give -1, which wraps to 9.
     */
    fun findLastVisibleItemPosition(): Int {
        val childAt = getChildAt(childCount - 1) ?: return 0
        val i = getPosition(childAt) - rowNum
        return if (i < 0) i + itemCount else i
    }

    fun setNeedLayout(needLayout: Boolean) {
        this.needLayout = needLayout
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    fun setRowNum(rowNum: Int) {
        this.rowNum = rowNum
    }

    fun setRow1Right(row1Right: Int) {
        this.row1Right = row1Right
    }

    /**
     * Lays out positions 0 upward, left to right, and places each in row i % rowNum.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val itemCount = state.itemCount
        if (itemCount <= 0) {
            return
        }
        if (state.isPreLayout) {
            return
        }
        if (!needLayout) {
            return
        }
        // Cleared before laying out, so the detach and re-add below run only on this pass.
        needLayout = false
        detachAndScrapAttachedViews(recycler)
        // Local cursors shadow the fields, so the starting offsets in the fields are left
        // unchanged.
        var row0Right = row0Right
        var row1Right = row1Right
        var row2Right = row2Right
        // With several rows, only full columns are placed. For example, itemCount 11 and rowNum 3
        // give 9 views.
        val childCount = if (rowNum == 1) {
            columnNum
        } else {
            itemCount - (itemCount % rowNum)
        }
        Logger2.log(
            logTag,
            "onLayoutChildren rowNum $rowNum columnNum $columnNum childCount $childCount"
        )
        for (i in 0 until childCount) {
            val viewForPosition = recycler.getViewForPosition(i)
            addView(viewForPosition)
            measureChildWithMargins(viewForPosition, 0, 0)
            val width = getDecoratedMeasuredWidth(viewForPosition)
            val decoratedMeasuredHeight: Int = getDecoratedMeasuredHeight(viewForPosition)
            when (i % rowNum) {
                0 -> {
                    val right = row0Right + width
                    // Each row's top is that view's own height times the row index, which assumes
                    // all items have the same height.
                    layoutDecorated(viewForPosition, row0Right, 0, right, decoratedMeasuredHeight)
                    row0Right = right
                }
                1 -> {
                    val right = row1Right + width
                    layoutDecorated(
                        viewForPosition,
                        row1Right,
                        decoratedMeasuredHeight,
                        right,
                        decoratedMeasuredHeight * 2
                    )
                    row1Right = right
                }
                2 -> {
                    val right = row2Right + width
                    layoutDecorated(
                        viewForPosition,
                        row2Right,
                        decoratedMeasuredHeight * 2,
                        right,
                        decoratedMeasuredHeight * 3
                    )
                    row2Right = right
                }
            }
            // This early stop needs all three cursors past the width. row2Right advances only when
            // rowNum is 3 or more, so with fewer rows the loop runs through every position in
            // childCount.
            if (row0Right > this.width && row1Right > this.width && row2Right > this.width) {
                break
            }
        }
    }

    /**
     * fillOnScroll returns dx on every path, so any nonzero dx is fully consumed. The views are
     * added first and then moved by -dx.
     */
    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val fillOnScroll = fillOnScroll(dx, recycler, state)
        if (fillOnScroll == 0) {
            return 0
        }
        offsetChildrenHorizontal(-fillOnScroll)
        recycleOffscreenViews(dx, recycler, state)
        return fillOnScroll
    }

    private fun fillOnScroll(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return if (dx > 0) {
            fillEnd(dx, recycler, state)
        } else {
            fillStart(dx, recycler, state)
        }
    }

    /**
     * Works on the last three child indices, which hold the rightmost column when rows are
     * interleaved. It returns dx whether or not it adds views.
     */
    private fun fillEnd(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val thirdLastView = getChildAt(childCount - 3)
        val secondLastView = getChildAt(childCount - 2)
        val lastView = getChildAt(childCount - 1)
        // Nothing is added while each existing edge view already reaches the right edge. A missing
        // view counts as reaching it.
        if ((thirdLastView == null || thirdLastView.right >= width) &&
            (secondLastView == null || secondLastView.right >= width) &&
            (lastView == null || lastView.right >= width)
        ) {
            return dx
        }
        when {
            // Appending in third-last, second-last, last order keeps the new column in row 0, 1, 2
            // order at the end of the child list.
            rowNum >= 3 && thirdLastView != null && secondLastView != null && lastView != null -> {
                attachAdjacentView(recycler, thirdLastView, true)
                attachAdjacentView(recycler, secondLastView, true)
                attachAdjacentView(recycler, lastView, true)
            }
            rowNum >= 2 && secondLastView != null && lastView != null -> {
                attachAdjacentView(recycler, secondLastView, true)
                attachAdjacentView(recycler, lastView, true)
            }
            rowNum >= 1 && lastView != null -> attachAdjacentView(recycler, lastView, true)
        }
        return dx
    }

    /**
     * Mirrors fillEnd for the left edge. It adds a column only while one of the first three views
     * starts right of x 0.
     */
    private fun fillStart(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val firstView = getChildAt(0)
        val secondView = getChildAt(1)
        val thirdView = getChildAt(2)
        if ((firstView == null || firstView.left <= 0) &&
            (secondView == null || secondView.left <= 0) &&
            (thirdView == null || thirdView.left <= 0)
        ) {
            return dx
        }
        when {
            rowNum >= 3 && thirdView != null && secondView != null && firstView != null -> {
                // Each new view is inserted at index 0, so attaching the neighbours of thirdView, then
                // secondView, then firstView leaves the new column ordered row 0, row 1, row 2 at the front.
                // This matches the row order the index arithmetic relies on.
                attachAdjacentView(recycler, thirdView, false)
                attachAdjacentView(recycler, secondView, false)
                attachAdjacentView(recycler, firstView, false)
            }
            rowNum >= 2 && secondView != null && firstView != null -> {
                attachAdjacentView(recycler, secondView, false)
                attachAdjacentView(recycler, firstView, false)
            }
            rowNum >= 1 && firstView != null -> attachAdjacentView(recycler, firstView, false)
        }
        return dx
    }

    /**
     * Runs after the offset. Forward scrolls drop leading views whose right edge is below 0, and
     * backward scrolls drop trailing views whose left edge is past the width.
     */
    private fun recycleOffscreenViews(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val childCount = childCount
        if (dx > 0) {
            val firstView = getChildAt(0)
            val secondView = getChildAt(1)
            val thirdView = getChildAt(2)
            // Only the first branch whose conditions all hold runs, so one call removes at most
            // three views.
            when {
                rowNum >= 3 && firstView != null && secondView != null && thirdView != null && firstView.right < 0 && secondView.right < 0 && thirdView.right < 0 -> {
                    removeAndRecycleView(thirdView, recycler)
                    removeAndRecycleView(secondView, recycler)
                    removeAndRecycleView(firstView, recycler)
                }
                rowNum >= 2 && secondView != null && firstView != null && secondView.right < 0 && firstView.right < 0 -> {
                    removeAndRecycleView(firstView, recycler)
                    removeAndRecycleView(secondView, recycler)
                }
                rowNum >= 1 && firstView != null && firstView.right < 0 -> {
                    removeAndRecycleView(firstView, recycler)
                }
            }
        } else {
            val thirdLastView = getChildAt(childCount - 3)
            val secondLastView = getChildAt(childCount - 2)
            val lastView = getChildAt(childCount - 1)
            when {
                rowNum >= 3 && thirdLastView != null && secondLastView != null && lastView != null && thirdLastView.left > width && secondLastView.left > width && lastView.left > width -> {
                    removeAndRecycleView(thirdLastView, recycler)
                    removeAndRecycleView(secondLastView, recycler)
                    removeAndRecycleView(lastView, recycler)
                }
                rowNum >= 2 && lastView != null && secondLastView != null && lastView.left > width && secondLastView.left > width -> {
                    removeAndRecycleView(lastView, recycler)
                    removeAndRecycleView(secondLastView, recycler)
                }
                rowNum >= 1 && lastView != null && lastView.left > width -> {
                    removeAndRecycleView(lastView, recycler)
                }
            }
        }
    }

    /**
     * Creates the item one row step before or after view, in the same row, and places it flush
     * against it at the same top.
     */
    private fun attachAdjacentView(
        recycler: RecyclerView.Recycler,
        view: View,
        append: Boolean
    ) {
        // For an append with itemCount 10 and rowNum 2, position 9 gives 1 and position 5 gives 7.
        // For a prepend, position 1 gives -1, which wraps to 9.
        val position = getPosition(view)
        // The adapter position wraps around at both ends so the items loop.
        val adjacentIndex = if (append) {
            (rowNum + position - itemCount).let { if (it < 0) rowNum + position else it }
        } else {
            (position - rowNum).let { if (it < 0) itemCount + it else it }
        }
        val viewForPosition = recycler.getViewForPosition(adjacentIndex)
        if (append) {
            addView(viewForPosition)
        } else {
            // Inserting at index 0 keeps child order matching left-to-right order, which fillStart
            // and recycleOffscreenViews rely on.
            addView(viewForPosition, 0)
        }
        measureChildWithMargins(viewForPosition, 0, 0)
        val measuredWidth = getDecoratedMeasuredWidth(viewForPosition)
        val measuredHeight = getDecoratedMeasuredHeight(viewForPosition)
        if (append) {
            layoutDecorated(
                viewForPosition,
                view.right + itemSpacing,
                view.top,
                view.right + measuredWidth + itemSpacing,
                view.top + measuredHeight
            )
        } else {
            layoutDecorated(
                viewForPosition,
                view.left - measuredWidth,
                view.top,
                view.left,
                view.top + measuredHeight
            )
        }
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    /**
     * Lets RecyclerView size itself from the result of the layout pass when its size is
     * wrap_content.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    /**
     * 0 matches View.LAYOUT_DIRECTION_LTR, so layout is always left to right, whatever the
     * RecyclerView's own direction.
     */
    override fun getLayoutDirection(): Int {
        return 0
    }
}
