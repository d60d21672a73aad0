/*
 * Shows the friend list on the shared list base and keeps the inherited add icon. Right-button
 * clicks and state-view retries go to FriendListPresenter, and each call is skipped while the
 * presenter is null. Stats use page "30" and event "301".
 */
package com.oplus.play.module.im.component.friends.activity;

import cf.DensityUtils;

import com.oplus.play.module.im.R;

import st.FriendListPresenter;

public class FriendListActivity extends BaseFriendListActivity<FriendListPresenter> {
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
    protected FriendListPresenter createPresenter(BaseFriendListActivity activity) {
        return new FriendListPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.friend_list_activity_title);
        DensityUtils.restoreDensity(this);
    }


    @Override
    protected String getStatPageId() {
        return "30";
    }

    @Override
    protected String getStatEventId() {
        return "301";
    }
}
