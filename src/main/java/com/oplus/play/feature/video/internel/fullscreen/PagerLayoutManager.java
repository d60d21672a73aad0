/*
 * Pages a RecyclerView one item at a time: a PagerSnapHelper settles each scroll on a single
 * child, and the last scroll delta is kept in drift so every callback can tell forward from
 * backward. The two scroll overrides write drift, while the child attach and detach callbacks and
 * onScrollStateChanged read it. The snap helper and the attach listener are only installed once
 * the manager receives its RecyclerView in onAttachedToWindow.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.video.card.ItemStateListener;

/**
 * 全屏视频列表的分页布局：一次滑过一页，并把页面的初始化、选中与释放告诉监听者
 * <p>
 * The listener hears onIndexSelected(position) when the first page is laid out, onVisibilityChanged
 * (position, isNext) when a scroll settles on a page, and onStateChanged(isNext, position) when a
 * page leaves the screen.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    /**
     * findSnapView on this helper returns the child nearest the centre, which is the page the
     * scroll settled on.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ItemStateListener listener;
    /**
     * The last scroll distance: positive when scrolling to the next page.
     */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // On the first layout the first attached child is the only one, so the count
                    // is 1. Later pages attach while the current page is still on screen, so the
                    // count is at least 2 and nothing is reported.
                    if (listener != null && getChildCount() == 1) {
                        listener.onIndexSelected(getPosition(view));
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (listener != null) {
                        // A drift of 0 counts as next, so a detach with no recorded scroll reports
                        // true.
                        listener.onStateChanged(drift >= 0, getPosition(view));
                    }
                }
            };

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPagerListener(ItemStateListener listener) {
        this.listener = listener;
    }

    public void setOnViewPagerListener(ItemStateListener listener) {
        setPagerListener(listener);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching here ties paging to whichever RecyclerView this manager is set on.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state reports, so a fling produces one callback when it settles rather
        // than one per dragging or settling step.
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView != null) {
            // Example: scrolling from page 3 to page 4 gives a positive delta, so this calls
            // onVisibilityChanged(4, true).
            listener.onVisibilityChanged(getPosition(snapView), drift >= 0);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Set before calling super, because super recycles the children that leave the screen
        // during this call, and the detach callback reads drift as it does so.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The horizontal counterpart; only the override that matches the orientation is called.
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
