/*
 * Base fragment that keeps the online-status subscription in step with what its list shows. While
 * visible or resumed, it adds a scroll listener and binds itself to the OnlineStatusHelper
 * singleton. When gone or paused, it removes the listener and unbinds, which resets the manager.
 * Each time scrolling settles, the helper subscribes again and calls back getSubscribeUids to
 * gather the uids tagged on on-screen rows.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.standalone.uiwidget.QgListView;

import java.util.Collection;
import java.util.HashSet;

import viewtag.TagKeys;

public abstract class BaseQgOnlineStatusFragment extends BaseQgFragment implements OnlineStatusObserver{

    /**
     * Reused buffer: it is cleared and refilled on each call, and the same instance is returned,
     * so its contents change on the next call.
     */
    private final HashSet<String> subscribedUids = new HashSet<>();
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 0 is AbsListView's idle scroll state, so the visible uids are recomputed once the
            // list stops moving.
            if (scrollState == 0) {
                // 滑动停止时重新订阅
                OnlineStatusHelper.getInstance().subscribe(BaseQgOnlineStatusFragment.this);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {

        }
    };

    @Override
    public HashSet<String> getSubscribeUids() {
        ListView listView = getListView();
        if (listView != null) {
            int firstItemPosition = 0;
            // Worked case: with adapter positions 10 to 14 visible this gives 4, and child indexes
            // 0 to 4 are read.
            int lastItemPosition = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();

            // getChildAt takes an index among attached child views, so the visible adapter
            // positions are turned into child indexes above.
            int start =
                    firstItemPosition <= 0 ? 0 : firstItemPosition;
            // The loop end is inclusive and may equal getChildCount; getChildAt returns null for
            // that index, which the null check below skips.
            int end =
                    lastItemPosition > listView.getChildCount() ? listView.getChildCount() : lastItemPosition;

            subscribedUids.clear();
            for (int i = start; i <= end; i++) {

                View view = listView.getChildAt(i);

                // 汇总当前屏幕范围内的item 所有uid 作为参数
                if (view != null) {
                    // A row tagged with a collection contributes every uid in it, and its single
                    // uid tag is then ignored; untagged rows add nothing.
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

            // An empty result becomes null, which makes the helper schedule a retry and the
            // manager skip the request.
            if (subscribedUids.size() != 0) {
                return subscribedUids;
            }
        }
        return null;
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        if (getListView() != null) {
            getListView().removeOnScrollListener(scrollListener);
        }
        // Unbinding drops the helper's observer and clears the manager's uids and listener, so
        // replies arriving afterwards are not delivered.
        OnlineStatusHelper.getInstance().unbind();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (getListView() != null) {
            getListView().addOnScrollListener(scrollListener);
        }
        OnlineStatusHelper.getInstance().bind(BaseQgOnlineStatusFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getListView() != null) {
            getListView().removeOnScrollListener(scrollListener);
        }
        OnlineStatusHelper.getInstance().unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getListView() != null) {
            getListView().addOnScrollListener(scrollListener);
        }
        OnlineStatusHelper.getInstance().bind(BaseQgOnlineStatusFragment.this);
    }

    protected abstract QgListView getListView();

}
