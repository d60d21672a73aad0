/*
 * Estimates how far a RecyclerView with a LinearLayoutManager has scrolled by following the first
 * visible child between onScrolled calls. A drag or settle state snapshots that child's edges and
 * height. Each scroll callback then adds the movement of its edges to a running total, and
 * reaching item 0 with its top at or below the list top resets the total to 0. The total and
 * visible positions are forwarded to an optional ScrollDistanceListener.
 */
package com.nearme.play.view.component;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import log.Logger2;

public class ListScrollDistanceCalculator extends RecyclerView.OnScrollListener {

    private ScrollDistanceListener mScrollDistanceListener;

    private int mTotalScrollDistance;
    private boolean mIsScrolling = false;
    //上一次记录的首个可见项状态,用于计算滚动的距离
    private int mFirstVisibleItem, mFirstVisibleTop, mFirstVisibleBottom, mFirstVisibleHeight;


    /**
     * Takes the baseline for the next onScrolled, treating getChildAt(0) as the first visible
     * item; with no child, the previous edge values are kept.
     */
    private void onScrollStart(RecyclerView view) {
        View firstView = view.getChildAt(0);
        mFirstVisibleItem = ((LinearLayoutManager)view.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstView != null) {
            mFirstVisibleTop = firstView.getTop();
            mFirstVisibleBottom = firstView.getBottom();
            mFirstVisibleHeight = firstView.getHeight();
        }
    }

    public int getTotalScrollDistance() {
        return mTotalScrollDistance;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        // With no adapter or no items the state change is neither recorded nor forwarded, so
        // mIsScrolling keeps its last value.
        if (view.getAdapter()==null || view.getAdapter().getItemCount() == 0) {
            return;
        }
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                mIsScrolling = false;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                onScrollStart(view);
                mIsScrolling = true;
                break;
            default:
                Logger2.log("FATAL_ERROR", "scroll state ");
        }
        if (mScrollDistanceListener != null) {
            mScrollDistanceListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int itemCount = view.getAdapter().getItemCount();
        LinearLayoutManager layoutManager = (LinearLayoutManager)view.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = layoutManager.findLastVisibleItemPosition()-firstVisibleItem+1;

        // Scroll callbacks that arrive while not dragging or settling add nothing.
        if ((itemCount == 0) || !mIsScrolling) {
            return;
        }
        View firstView = view.getChildAt(0);
        if (firstView == null) {
            return;
        }
        int top = firstView.getTop();
        int bottom = firstView.getBottom();
        int height = firstView.getHeight();
        int scrollDistance;

        // The first item changed since the last call, so the stored edge is shifted by the stored
        // height to stand for the neighbouring item's edge. Example: stored top -250 and height
        // 300 give 50, and a new top of 20 adds -30. Moving back, stored bottom 310 and height 300
        // give 10, and a new bottom of 40 adds 30. The shift covers one item per call.
        if (firstVisibleItem > mFirstVisibleItem) {
            mFirstVisibleTop += mFirstVisibleHeight;
            scrollDistance = top - mFirstVisibleTop;
        } else if (firstVisibleItem < mFirstVisibleItem) {
            mFirstVisibleBottom -= mFirstVisibleHeight;
            scrollDistance = bottom - mFirstVisibleBottom;
        } else {
            // For the same item only the bottom edge's movement counts, so content moving up makes
            // the total more negative.
            scrollDistance = bottom - mFirstVisibleBottom;
        }

        mTotalScrollDistance += scrollDistance;
        // At the very start of the list the total and the baseline item are reset, so the total
        // reads 0 whenever the list is back at its start.
        if (firstVisibleItem == 0 && top >= 0) {
            mTotalScrollDistance = 0;
            mFirstVisibleItem = 0;
        }
        if (mScrollDistanceListener != null) {
            mScrollDistanceListener.onScroll(view, firstVisibleItem, visibleItemCount, itemCount, mTotalScrollDistance);
        }
        // 记录
        mFirstVisibleTop = top;
        // The current edges become the baseline for the next call.
        mFirstVisibleBottom = bottom;
        mFirstVisibleHeight = height;
        mFirstVisibleItem = firstVisibleItem;
    }

    public void setScrollDistanceListener(ScrollDistanceListener scrollDistanceListener) {
        mScrollDistanceListener = scrollDistanceListener;
    }

    public interface ScrollDistanceListener {

        void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int totalScrollDistance);

        void onScrollStateChanged(RecyclerView view, int scrollState);
    }
}
