/*
 * Friend list screen that keeps the base right button. Retry goes to the presenter's loadMore, and
 * the right button goes to its refresh. Both calls are skipped while the presenter is null. Its
 * statistics page is tag "30" with id "301".
 */
package com.nearme.play.module.friends.activity;

import com.nearme.play.logic.friends.presenter.FriendListPresenter;

public class FriendListActivity extends BaseFriendListActivity<FriendListPresenter> {


    @Override
    protected void initView() {
        super.initView();
        setTitle(2131821043);
    }

    @Override
    protected void onLoadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    protected void onRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    protected FriendListPresenter createPresenter(BaseFriendListActivity activity) {
        return new FriendListPresenter(this);
    }

    @Override
    protected String getPageTag() {
        return "30";
    }

    @Override
    protected String getPageId() {
        return "301";
    }
}
