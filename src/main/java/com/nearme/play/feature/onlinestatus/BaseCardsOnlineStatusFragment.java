/*
 * Keeps the online-status subscription in step with what a card list shows. While the fragment is
 * resumed or visible it binds itself to the OnlineStatusHelper singleton and listens to the list's
 * scrolling; on pause or when hidden it removes the listener and unbinds. Each time scrolling
 * settles it subscribes again, and getSubscribeUids answers with the UIDs tagged on the rows now
 * on screen. The list is the one held by the PreloadManager presenter, not a view of this
 * fragment.
 */
package com.nearme.play.feature.onlinestatus;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.app.App;
import com.nearme.play.module.base.cards.QgCardsFragment;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.OnlineStatusHelper;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.OnlineStatusObserver;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import home.cardlist.PreloadManager;

import java.util.Collection;
import java.util.HashSet;

import sn.CardListController;
import tags.ViewTagIds;

public abstract class BaseCardsOnlineStatusFragment extends QgCardsFragment implements OnlineStatusObserver {

    /**
     * Only the idle state triggers a subscribe; dragging and settling states are ignored.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                OnlineStatusHelper.getInstance().subscribe(BaseCardsOnlineStatusFragment.this);
            }
        }
    };

    /**
     * Reused across calls: getSubscribeUids clears and refills it and returns this same set, so a
     * set a caller holds changes on the next call.
     */
    private final HashSet<String> visibleTagSet = new HashSet<>();

    /**
     * Returns null when PreloadManager has no presenter; every caller below checks for that.
     */
    public RecyclerListSwitchView2 getListView() {
        CardListController controller = PreloadManager.getInstance(App.getInstance2()).getPresenter();
        if (null != controller) {
            return controller.getListView();
        }
        return null;
    }

    @Override
    public HashSet<String> getSubscribeUids() {
        RecyclerListSwitchView2 view = getListView();
        if (view == null) {
            return new HashSet<>();
        }
        // The cast requires the list to use a LinearLayoutManager; any other manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        if (layoutManager == null) {
            return new HashSet<>();
        }
        // With an empty list both finds return -1: first is clamped to 0 and last stays -1, so the
        // loop does not run and an empty set is returned. With 5 items and rows 2 to 4 on screen,
        // positions 2, 3 and 4 are read.
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        // 兼容负数
        firstVisiblePos = firstVisiblePos > 0 ? firstVisiblePos : 0;
        // Visible positions are adapter positions and are looked up as such; the end is capped
        // at the item count, and a missing child is skipped below.
        lastVisiblePos = lastVisiblePos < layoutManager.getItemCount() ? lastVisiblePos : layoutManager.getItemCount() - 1;
        visibleTagSet.clear();
        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
            View childAt = layoutManager.findViewByPosition(i);
            if (null == childAt) {
                continue;
            }
            // A row's UID_SET collection wins over its single UID string; a row with neither tag
            // adds nothing.
            Object tagA = childAt.getTag(ViewTagIds.Keys.UID_SET);
            Object tagB = childAt.getTag(ViewTagIds.Keys.UID);
            if (tagA instanceof Collection) {
                Collection codeSet = (Collection) tagA;
                visibleTagSet.addAll(codeSet);
            } else if (tagB instanceof String) {
                String code = (String) tagB;
                visibleTagSet.add(code);
            }
        }
        return visibleTagSet;
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        // Each getListView call looks the list up again through PreloadManager; a null list skips
        // only the listener step, and unbinding still happens.
        if (getListView() != null) {
            getListView().removeOnScrollListener(scrollListener);
        }
        OnlineStatusHelper.getInstance().unbind();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (getListView() != null) {
            getListView().addOnScrollListener(scrollListener);
        }
        OnlineStatusHelper.getInstance().bind(this);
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
        OnlineStatusHelper.getInstance().bind(this);
    }

}
