/*
 * Wraps a ListView so its single platform scroll-listener slot feeds a list of listeners. Each
 * constructor installs one dispatcher that forwards every scroll-state change and scroll position
 * to the listeners given to addScrollListener, in the order they were added.
 */
package com.nearme.play.module.preview.components.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list a component page (game detail, activity page, daily pick) is drawn in. Several parts
 * of a page follow its scrolling, so it tells every scroll listener added to it.
 */
public class ComponentRootLayout extends ListView {

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();

    public ComponentRootLayout(Context context) {
        super(context);
        init();
    }

    public ComponentRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComponentRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so the dispatcher is in place however the view is built. A
     * later outside call to setOnScrollListener would replace it, and the added listeners would
     * stop hearing scrolls.
     */
    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Iterates over a copy, so a listener that adds another listener during dispatch
                // cannot break the loop; the new listener first hears the next event.
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void addScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }
}
