/*
 * Shows the blocked-user list on the shared list base, with state-view retries reloading through
 * BlackListPresenter; stats use page "50" and event "503".
 */
package com.oplus.play.module.im.component.friends.activity;

import com.oplus.play.module.im.R;

import st.BlackListPresenter;

public class BlackListActivity extends BaseFriendListActivity<BlackListPresenter> {
    @Override
    protected void onRetry() {
        presenter.loadData();
    }

    @Override
    protected BlackListPresenter createPresenter(BaseFriendListActivity activity) {
        return new BlackListPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.friend_black_list);
        // Runs after super.initViews has set the add icon, replacing it with -1.
        setRightBtn(-1);
    }

    @Override
    protected String getStatPageId() {
        return "50";
    }

    @Override
    protected String getStatEventId() {
        return "503";
    }

}
