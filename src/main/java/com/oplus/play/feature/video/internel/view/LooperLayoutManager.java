/*
 * Lays out RecyclerView items in one horizontal row and, when looping is on, joins the last item
 * to the first so scrolling never reaches an end. onLayoutChildren places items from the left edge
 * until the width is filled. Each scrollHorizontallyBy call adds at most one view at the edge
 * being scrolled toward through fillHorizontal, shifts all children, then recycles those gone off
 * the other side. smoothScrollToPosition uses an inner scroller whose speed comes from scrollSpeed
 * and which centers the target.
 */
package com.oplus.play.feature.video.internel.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LooperLayoutManager extends LinearLayoutManager {
    private final Context context;

    private boolean loopEnabled = true;
    /**
     * Read by LoopSmoothScroller as the milliseconds to scroll one inch, because it is divided by
     * dots per inch.
     */
    private float scrollSpeed = 125f;

    public LooperLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns how far the scroll may go: dx when it can continue, and 0 when there are no children
     * or the end is reached with looping off. For dx of 0 or less, a view is prepended only while
     * the first child's left edge is at or right of 0, meaning no child yet covers the left edge.
     */
    private int fillHorizontal(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = dx;
        if (dx > 0) {
            View lastChild = getChildAt(getChildCount() - 1);
            if (lastChild == null) {
                return 0;
            }
            int lastPos = getPosition(lastChild);
            // When the last child already reaches the right edge there is no gap to fill, so the
            // scroll proceeds without adding a view.
            if (lastChild.getRight() >= getWidth()) {
                return consumed;
            }
            View newLastView;
            // Wrapping forward: after the last adapter position the next view is position 0, so
            // with 3 items the row continues 1, 2, 0, 1.
            if (lastPos == getItemCount() - 1) {
                if (loopEnabled) {
                    newLastView = recycler.getViewForPosition(0);
                } else {
                    newLastView = null;
                    consumed = 0;
                }
            } else {
                newLastView = recycler.getViewForPosition(lastPos + 1);
            }
            if (newLastView == null) {
                return consumed;
            }
            addView(newLastView);
            measureChildWithMargins(newLastView, 0, 0);
            int w = getDecoratedMeasuredWidth(newLastView);
            int h = getDecoratedMeasuredHeight(newLastView);
            // The new view is placed flush against the old last child's right edge and top-aligned
            // at y 0.
            layoutDecorated(newLastView, lastChild.getRight(), 0, lastChild.getRight() + w, h);
        } else {
            View firstChild = getChildAt(0);
            if (firstChild == null) {
                return 0;
            }
            int firstPos = getPosition(firstChild);
            if (firstChild.getLeft() >= 0) {
                View newFirstView;
                if (firstPos == 0) {
                    if (loopEnabled) {
                        // Wrapping backward: before position 0 comes the last position,
                        // getItemCount() - 1.
                        newFirstView = recycler.getViewForPosition(getItemCount() - 1);
                    } else {
                        newFirstView = null;
                        consumed = 0;
                    }
                } else {
                    newFirstView = recycler.getViewForPosition(firstPos - 1);
                }
                if (newFirstView == null) {
                    return 0;
                }
                addView(newFirstView, 0);
                measureChildWithMargins(newFirstView, 0, 0);
                int w = getDecoratedMeasuredWidth(newFirstView);
                int h = getDecoratedMeasuredHeight(newFirstView);
                layoutDecorated(newFirstView, firstChild.getLeft() - w, 0, firstChild.getLeft(), h);
            }
        }
        return consumed;
    }

    /**
     * Runs after the children have shifted. For dx above 0, children whose right edge is left of 0
     * are removed. Otherwise, children whose left edge is past the width are removed. A view that
     * has only partly left stays attached.
     */
    private void recycleOffscreenViews(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (dx > 0) {
                if (child.getRight() < 0) {
                    removeAndRecycleView(child, recycler);
                }
            } else {
                if (child.getLeft() > getWidth()) {
                    removeAndRecycleView(child, recycler);
                }
            }
        }
    }

    public void setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With an empty adapter, any current children are left in place and nothing is laid out.
        if (getItemCount() <= 0) {
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // Every attached view is scrapped and the row is rebuilt from position 0 at x 0, so a
        // relayout drops any scroll offset.
        detachAndScrapAttachedViews(recycler);
        int offsetX = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            layoutDecorated(child, offsetX, 0, offsetX + w, h);
            offsetX += w;

            // Stops after the first view that passes the right edge. For example, a width of 1000
            // with 400-pixel items lays out positions 0, 1 and 2, ending at 1200.
            if (offsetX > getWidth()) {
                break;
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = fillHorizontal(dx, recycler, state);
        // When nothing can be consumed, the children are neither moved nor recycled.
        if (consumed == 0) {
            return 0;
        }
        offsetChildrenHorizontal(consumed * -1);
        recycleOffscreenViews(dx, recycler, state);
        return consumed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LoopSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    private class LoopSmoothScroller extends LinearSmoothScroller {

        LoopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel. With scrollSpeed 125 and densityDpi 320, each pixel takes
            // about 0.39 ms, so a larger scrollSpeed gives a slower scroll.
            return scrollSpeed / displayMetrics.densityDpi;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            PointF vector = LooperLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            // Folds any vertical component into x, since this manager only scrolls horizontally.
            return vector == null ? null : new PointF(vector.x + vector.y, 0);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and returns the distance from the view center to the box
            // center, so the target ends up centered. For example, box 0–1000 and view 200–400
            // give 500 − 300 = 200.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
