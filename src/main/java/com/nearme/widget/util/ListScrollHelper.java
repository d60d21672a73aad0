/*
 * Tracks list scroll state and calls the subclass's onLongScrollIdle once a fling has ended and
 * the list has stayed out of the fling state for a second. The main-thread handler and mScrolling
 * are the shared state: onScrollStateChanged posts a delayed message, and handleMessage rechecks
 * the flag before calling back.
 */
package com.nearme.widget.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AbsListView;

import com.nearme.widget.base.IScroll;

public abstract class ListScrollHelper implements IScroll, AbsListView.OnScrollListener {
    private static final int WHAT_UPDATE_ADAPTER = 10000;
    private boolean mScrolling = false;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!getScrolling()) {
                onLongScrollIdle();
            }
        }
    };

    @Override
    public boolean getScrolling() {
        return this.mScrolling;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean scrolling = false;

        // Only FLING counts as scrolling; a finger-driven TOUCH_SCROLL is treated the same as
        // IDLE.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                scrolling = true;
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            default:
                scrolling = false;
                break;
        }

        final boolean preScrolling = getScrolling();
        // 设置当前滑动状态
        setScrolling(scrolling);
        // 由滑动转为停止
        if (preScrolling && !scrolling) {
            updateAdapter();
        }
    }

    @Override
    public void setScrolling(boolean scrolling) {
        this.mScrolling = scrolling;
    }

    protected abstract void onLongScrollIdle();

    private void updateAdapter() {
        Handler handler = mHandler;
        if (handler.hasMessages(WHAT_UPDATE_ADAPTER)) {
            handler.removeMessages(WHAT_UPDATE_ADAPTER);
        }
        // Any pending message is dropped first, so the one-second wait restarts. For example, a
        // fling ending at 0 s, then another starting at 0.5 s and ending at 0.8 s, leads to one
        // callback near 1.8 s.
        handler.sendEmptyMessageDelayed(WHAT_UPDATE_ADAPTER, 1000);
    }
}
