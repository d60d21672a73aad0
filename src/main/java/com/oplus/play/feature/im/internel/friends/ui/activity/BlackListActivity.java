/*
 * Blocked-users screen on the shared friend-list base. It sets the title, overrides the add-friend
 * icon, and reloads through its presenter on retry. Stats use module "50" and page "503".
 */
package com.oplus.play.feature.im.internel.friends.ui.activity;

import app.friends.BlackListPresenter;

import com.nearme.play.R;

public class BlackListActivity extends BaseFriendListActivity<BlackListPresenter> {

    @Override
    protected BlackListPresenter createPresenter(BaseFriendListActivity activity) {
        return new BlackListPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.friend_black_list);
        // Overrides the add-friend icon set by super.initViews() with -1.
        setRightBtn(-1);
    }

    @Override
    protected void onRetry() {
        // No null check is needed in practice, since retry is only reachable once the error
        // helper, and after it the presenter, exist.
        presenter.reload();
    }

    @Override
    protected String getPageId() {
        return "50";
    }

    @Override
    protected String getSubPageId() {
        return "503";
    }
}
