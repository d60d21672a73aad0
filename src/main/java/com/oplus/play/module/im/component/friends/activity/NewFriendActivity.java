/*
 * Shows incoming friend requests. Building the views marks requests as seen: it marks the red-dot
 * path, sets the badge count to 0 and calls markRead on the friends service. A skeleton stays up
 * until the presenter reports data through the Callback this activity implements. When onPause
 * finds the activity finishing, the friends service is released.
 */
package com.oplus.play.module.im.component.friends.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cf.DensityUtils;

import com.nearme.play.app.BaseApp;
import com.oplus.play.module.im.R;

import hu.BadgeUtils;

import rt.FriendsServiceKey;

import st.NewFriendPresenter;

import we.RedDotManager;

public class NewFriendActivity extends BaseFriendListActivity<NewFriendPresenter> implements NewFriendPresenter.Callback {
    @Override
    protected void onRetry() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    protected void onRightButtonAction() {
        if (presenter != null) {
            presenter.handleRightButton();
        }
    }

    @Override
    protected NewFriendPresenter createPresenter(BaseFriendListActivity activity) {
        return new NewFriendPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The release happens only when the screen is finishing, not when another screen merely
        // covers it.
        if (isFinishing()) {
            BaseApp.getInstance().getPreferencesStore().getService(FriendsServiceKey.class).release();
        }
    }

    @Override
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Shown after super.onSafeCreate has built the views and the presenter; onDataChanged
        // hides it again.
        showSkeleton();
        presenter.setAutoLoad(true);
    }

    @Override
    public void onDataChanged() {
        hideStateView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.friend_new_title);
        setRightBtn(-1);
        // These run inside initViews, so they happen each time the screen is created, before the
        // presenter exists.
        RedDotManager.getInstance().markPath("/message/friends_apply");
        BadgeUtils.setBadgeCount(0);
        BaseApp.getInstance().getPreferencesStore().getService(FriendsServiceKey.class).markRead();
        DensityUtils.restoreDensity(this);
    }

    @Override
    protected String getStatPageId() {
        return "30";
    }

    @Override
    protected String getStatEventId() {
        return "302";
    }
}
