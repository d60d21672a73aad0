/*
 * Friend list screen on the shared base. It sets the title and keeps the base's add-friend button,
 * whose taps open the presenter's add-friend flow. A retry reloads through the presenter. Stats
 * use module "30" and page "301".
 */
package com.oplus.play.feature.im.internel.friends.ui.activity;

import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import app.friends.FriendListPresenter;

import com.nearme.play.R;

/**
 * 好友列表页面
 */
public class FriendListActivity extends BaseFriendListActivity<FriendListPresenter> {

    @Override
    protected FriendListPresenter createPresenter(BaseFriendListActivity activity) {
        return new FriendListPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.friend_list_activity_title);
        // Applies the navigation bar style again after the base already did so in initViews.
        SystemBarUtil.applyNavigationBarStyle(this);
    }

    @Override
    protected void onRetry() {
        // The null check covers a retry before initPresenter, which runs after initViews.
        if (presenter != null) {
            presenter.reload();
        }
    }

    @Override
    protected void onRightAction() {
        if (presenter != null) {
            presenter.openAddFriend();
        }
    }

    @Override
    protected String getPageId() {
        return "30";
    }

    @Override
    protected String getSubPageId() {
        return "301";
    }
}
