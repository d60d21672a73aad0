/*
 * Tracks which list items are on screen so online status can be refreshed for just those items. In
 * onResume the activity registers its scroll listener and starts OnlineStatusTracker with itself
 * as the OnlineStatusListener, and onPause undoes both. When scrolling comes to rest, the tracker
 * is told to refresh, and getVisibleIds supplies the ids read from the tags of the attached rows.
 * Subclasses provide the list through getListView, which may return null.
 */
package com.nearme.play.feature.onlinestatus;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nearme.play.core.base.view.ViewTags;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgListView;

import java.util.Collection;
import java.util.HashSet;

public abstract class BaseStatOnlineStatusActivity extends BaseStatActivity implements OnlineStatusListener {

    /**
     * Refreshes only when the scroll state becomes idle, so a fling triggers one refresh instead
     * of one per frame.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                OnlineStatusTracker.getInstance().refresh(BaseStatOnlineStatusActivity.this);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Returns the shared visibleIds set, cleared and refilled on every call, or null when no list
     * exists or no visible row carries an id tag.
     */
    @Override
    public HashSet<String> getVisibleIds() {
        final ListView listView = getListView();
        if (listView != null) {
            int firstVisibleItem = 0;
            // Converts the adapter positions into child indexes. For example, positions 10 to 14
            // give indexes 0 to 4, which is five attached rows.
            int lastVisibleItem = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
            if (firstVisibleItem <= 0) {
                firstVisibleItem = 0;
            }
            // The loop is inclusive, so an index equal to the child count can be reached;
            // getChildAt gives null there, and the null check skips it.
            if (lastVisibleItem > listView.getChildCount()) {
                lastVisibleItem = listView.getChildCount();
            }

            visibleIds.clear();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                final View child = listView.getChildAt(i);
                if (child != null) {
                    // A row tagged with a collection adds every id in it. Otherwise a single
                    // string tag adds one id, and duplicates merge in the set.
                    if (child.getTag(ViewTags.ItemTags.collectionTagId) != null && child.getTag(ViewTags.ItemTags.collectionTagId) instanceof Collection) {
                        Collection listId = (Collection) child.getTag(ViewTags.ItemTags.collectionTagId);
                        visibleIds.addAll(listId);
                    } else if (child.getTag(ViewTags.ItemTags.stringTagId) != null && child.getTag(ViewTags.ItemTags.stringTagId) instanceof String) {
                        String friendId = (String) child.getTag(ViewTags.ItemTags.stringTagId);
                        visibleIds.add(friendId);
                    }

                }
            }
            if (visibleIds.size() != 0) {
                return visibleIds;
            }
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getListView() != null) {
            getListView().removeOnScrollListener(scrollListener);
        }
        OnlineStatusTracker.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getListView() != null) {
            getListView().addOnScrollListener(scrollListener);
        }
        OnlineStatusTracker.getInstance().start(this);
    }

    protected abstract QgListView getListView();

    /**
     * Reused across calls, so a returned set changes on the next getVisibleIds call.
     */
    private HashSet<String> visibleIds = new HashSet<>();
}
