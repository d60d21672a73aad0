package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.garberex.appcompat.list.COUIListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets several OnScrollListeners share the single listener slot of the list view; one dispatcher
 * passes each event on to every registered listener in the order they were added.
 */
public class QgListView extends COUIListView {

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private ScrollListenerDispatcher scrollDispatcher;

    public QgListView(Context context) {
        super(context);
        initView();
    }

    public QgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The platform overscroll effect is turned off only on API 31 (Android 12) and later;
        // older versions keep the inherited mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        scrollDispatcher = new ScrollListenerDispatcher();
    }

    /**
     * Add the specified listener to the list of listeners that will be notified of
     * scrolling events by this QgListView.
     *
     * @param l the scroll listener to add
     */
    public void addOnScrollListener(OnScrollListener l) {
        if (l != null) {
            scrollListeners.add(l);
            // The dispatcher is installed when the list grows to one entry. Adding the same
            // listener twice registers it twice, so it is called twice per event.
            if (scrollListeners.size() == 1) {
                setOnScrollListener(scrollDispatcher);
            }
        }
    }

    /**
     * Remove the specified listener from the list of listeners that will be notified of
     * scrolling events by this QgListView.
     *
     * @param l the scroll listener to remove
     */
    public void removeOnScrollListener(OnScrollListener l) {
        if (l != null) {
            scrollListeners.remove(l);
            // After the last listener is removed the dispatcher is detached. A direct call to
            // setOnScrollListener replaces the dispatcher until a later add brings the list to one
            // entry again.
            if (scrollListeners.size() == 0) {
                setOnScrollListener(null);
            }
        }
    }

    /**
     * dispatcher for scrolling events
     */
    private class ScrollListenerDispatcher implements OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Listeners must not add or remove listeners from inside a callback. The for-each loop
            // runs over the live ArrayList and would throw ConcurrentModificationException.
            for (OnScrollListener l : scrollListeners) {
                l.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view,
                             int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            for (OnScrollListener l : scrollListeners) {
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
