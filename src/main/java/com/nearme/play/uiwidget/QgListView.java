/*
 * A NearListView that accepts many scroll listeners even though the platform list view holds only
 * one. It registers one internal dispatcher as that single listener, and the dispatcher forwards
 * every callback to each listener in the list, in the order they were added. The dispatcher is
 * attached when the first listener is added and detached when the list becomes empty. Overscroll
 * is turned off on API level 31 and above.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.heytap.nearx.uikit.widget.list.NearListView;

import java.util.ArrayList;
import java.util.List;

public class QgListView extends NearListView {
    private DispatchScrollListener mDispatchOnScrollListener;
    /**
     * Holds listeners in the order they were added. The same listener can be added twice and is
     * then called twice per event.
     */
    private List<OnScrollListener> mOnScrollListeners = new ArrayList<OnScrollListener>();

    public QgListView(Context context) {
        super(context);
        init();
    }

    public QgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Build.VERSION_CODES.S is API level 31; older releases keep the inherited overscroll
        // mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        mDispatchOnScrollListener = new DispatchScrollListener();
    }

    public void addOnScrollListener(OnScrollListener scrollListener) {
        if (scrollListener != null) {
            mOnScrollListeners.add(scrollListener);
            // Installs the dispatcher only on the transition from zero listeners to one. Calling
            // setOnScrollListener directly from elsewhere would replace the dispatcher and stop
            // all forwarding.
            if (mOnScrollListeners.size() == 1) {
                setOnScrollListener(mDispatchOnScrollListener);
            }
        }
    }

    public void removeOnScrollListener(OnScrollListener scrollListener) {
        if (scrollListener != null) {
            // Removes only the first occurrence of the listener; removing one that was never added
            // does nothing.
            mOnScrollListeners.remove(scrollListener);
            // Detaches the dispatcher once no listeners remain, so the list stops receiving scroll
            // callbacks.
            if (mOnScrollListeners.size() == 0) {
                setOnScrollListener(null);
            }
        }
    }

    private class DispatchScrollListener implements OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Iterates the live list, so listeners must not add or remove listeners from inside a
            // callback.
            for (OnScrollListener listener : mOnScrollListeners) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for (OnScrollListener listener : mOnScrollListeners) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
    }
}
