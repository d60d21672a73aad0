/*
 * Activity counterpart of the fragment base class. While resumed, it listens for scrolling and
 * binds itself to OnlineStatusHelper; on pause, it removes the listener and unbinds. When
 * scrolling settles, it asks the helper to subscribe again, and the helper calls getSubscribeUids
 * to collect the uids tagged on visible rows. Subclasses provide the list.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.standalone.uiwidget.QgListView;

import java.util.Collection;
import java.util.HashSet;

import viewtag.TagKeys;

/**
 * <p>
 *     通用的在线状态展示 Activity
 * </p>
 */
public abstract class BaseStatOnlineStatusActivity extends BaseStatActivity implements OnlineStatusObserver {

    /**
     * Kept in a field so onResume and onPause add and remove the same listener instance.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // scrollState 0 is the idle state, so uids are recomputed only after the list stops.
            if (scrollState == 0) {
                // 滑动停止时重新订阅
                OnlineStatusHelper.getInstance().subscribe(BaseStatOnlineStatusActivity.this);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {

        }
    };
    /**
     * Cleared and refilled on each call and returned itself, not a copy.
     */
    private final HashSet<String> subscribedUids = new HashSet<>();

    /**
     * Collects uids tagged on child views from the first to the last visible position, counted as
     * child indexes; a null child is skipped.
     * Returns null when nothing is found.
     */
    @Override
    public HashSet<String> getSubscribeUids() {
        ListView listView = getListView();
        if (listView != null) {
            int firstItemPosition = 0;
            // Visible positions 20 to 23 give 3 here, so children 0 to 3 are read.
            int lastItemPosition = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();

            int start =
                    firstItemPosition <= 0 ? 0 : firstItemPosition;
            // end can equal getChildCount, one past the last child index.
            int end =
                    lastItemPosition > listView.getChildCount() ? listView.getChildCount() : lastItemPosition;

            subscribedUids.clear();
            for (int i = start; i <= end; i++) {

                View view = listView.getChildAt(i);

                // 汇总当前屏幕范围内的item 所有uid 作为参数
                if (view != null) {
                    // A collection tag takes precedence over a single uid tag on the same row.
                    if (view.getTag(TagKeys.collectionKey) != null
                            && view.getTag(TagKeys.collectionKey) instanceof Collection) {
                        Collection<String> tempCollectionUids = (Collection<String>) view
                                .getTag(TagKeys.collectionKey);
                        subscribedUids.addAll(tempCollectionUids);
                    } else if (view.getTag(TagKeys.uidKey) != null
                            && view.getTag(TagKeys.uidKey) instanceof String) {
                        String tempUid = (String) view.getTag(TagKeys.uidKey);
                        subscribedUids.add(tempUid);
                    }
                }
            }

            if (subscribedUids.size() != 0) {
                return subscribedUids;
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
        // Unbind also resets the manager, dropping its listener so late replies are discarded.
        OnlineStatusHelper.getInstance().unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getListView() != null) {
            getListView().addOnScrollListener(scrollListener);
        }
        // bind does nothing if this class is already subscribed and no unbind happened since.
        OnlineStatusHelper.getInstance().bind(BaseStatOnlineStatusActivity.this);
    }

    protected abstract QgListView getListView();

}
