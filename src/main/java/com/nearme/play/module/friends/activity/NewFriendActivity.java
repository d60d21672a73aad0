/*
 * List of incoming friend requests. initView opens the friends-apply route, sets the unread badge
 * count to 0 and starts FriendApplyController, which onPause stops only once the activity is
 * finishing. After the base setup, the state layout is hidden and the first load is requested.
 */
package com.nearme.play.module.friends.activity;

import android.os.Bundle;

import app.instance.ServiceLocator;
import com.nearme.play.notice.reddot.MessageBadge;
import com.nearme.play.notice.reddot.Navigator;
import com.nearme.play.logic.friends.controller.FriendApplyController;
import app.friends.NewFriendPresenter;
/**
 * 新好友
 */
public class NewFriendActivity extends BaseFriendListActivity<NewFriendPresenter> implements NewFriendPresenter.ApplyCountListener {


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(2131821051);
        setRightBtn(-1);
        // These run inside super.onSafeCreate, before the presenter exists.
        Navigator.getInstance().navigate("/message/friends_apply");
        MessageBadge.setUnread(0);
        ServiceLocator.get(FriendApplyController.class).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A plain pause keeps the controller running; only a finishing pause stops it.
        if (isFinishing()) {
            ServiceLocator.get(FriendApplyController.class).stop();
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        hideStateLayout();
        // initView and initData have both run inside super.onSafeCreate, so presenter is set by
        // now.
        presenter.load(true);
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
    protected NewFriendPresenter createPresenter(BaseFriendListActivity activity) {
        return new NewFriendPresenter(this, this);
    }

    /**
     * A change in the request count brings the content layer back into view.
     */
    @Override
    public void onApplyCountChanged() {
        refreshState();
    }

    @Override
    protected String getPageTag() {
        return "30";
    }

    @Override
    protected String getPageId() {
        return "302";
    }
}
