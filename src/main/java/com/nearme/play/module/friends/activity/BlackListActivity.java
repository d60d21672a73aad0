/*
 * Blocked-users list. It changes the title and right button, and routes retry to the presenter's
 * loadMore. Its statistics page is tag "50" with id "503".
 */
package com.nearme.play.module.friends.activity;

import com.nearme.play.logic.friends.presenter.BlackListPresenter;

public class BlackListActivity extends BaseFriendListActivity<BlackListPresenter> {

    @Override
    protected void initView() {
        super.initView();
        setTitle(2131821034);
        // Passes -1 instead of the base class's right-button resource. onRefresh is not
        // overridden, so the inherited hook does nothing.
        setRightBtn(-1);
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected BlackListPresenter createPresenter(BaseFriendListActivity activity) {
        return new BlackListPresenter(this);
    }

    @Override
    protected String getPageTag() {
        return "50";
    }

    @Override
    protected String getPageId() {
        return "503";
    }
}
