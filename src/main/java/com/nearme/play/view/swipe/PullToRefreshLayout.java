package com.nearme.play.view.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home list's pull-to-refresh container: a {@link RefreshLayout} that reports the start, the
 * refresh itself and its end to one listener.
 */
public class PullToRefreshLayout extends RefreshLayout {

    /**
     * Whether the home page shows in its light style, so the refresh header can match it.
     */
    public static boolean adaptLightMode;

    /**
     * Each method does nothing by default, so a listener takes only the calls it needs.
     */
    public interface OnRefreshListener {

        /**
         * The user let go of a pull; toRefresh tells whether a refresh starts.
         */
        default void onRefreshStart(PullToRefreshLayout refreshLayout, boolean toRefresh) {
            if (toRefresh) {
                onRefreshStart(refreshLayout);
            }
        }

        default void onRefreshStart(PullToRefreshLayout refreshLayout) {
        }

        default void onRefresh(PullToRefreshLayout refreshLayout) {
        }

        default void onRefreshFinished(PullToRefreshLayout refreshLayout, boolean isSuccess) {
        }
    }

    private OnRefreshListener mOnRefreshListener;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
        setOnHeaderRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(PullToRefreshLayout.this);
                }
            }
        });
    }

    @Override
    protected void onPullReleased(boolean toRefresh) {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefreshStart(this, toRefresh);
        }
    }

    /**
     * Ends the refresh and tells the listener how it went; the message is not shown.
     */
    public void finishRefresh(boolean isSuccess, String message) {
        finishRefresh();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefreshFinished(this, isSuccess);
        }
    }

    /**
     * Ends a running refresh without reporting a result.
     */
    public void stopRefresh() {
        finishRefresh();
    }

    /**
     * Drops the listener, when the list goes away.
     */
    public void release() {
        mOnRefreshListener = null;
        setOnHeaderRefreshListener(null);
    }
}
