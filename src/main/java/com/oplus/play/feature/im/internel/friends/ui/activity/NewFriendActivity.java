/*
 * Friend-request screen on the shared base. During initViews it removes the friend-apply red
 * point, sets the badge count to 0 and resets the FriendManager system message. Creation then
 * shows the loading overlay and asks the presenter to load applications. The presenter's onRefresh
 * callback hides that overlay. When the activity is finishing, onPause also clears the
 * FriendManager system tip. Stats use module "30" and page "302".
 */
package com.oplus.play.feature.im.internel.friends.ui.activity;

import app.utils.FriendApplyBadge;

import android.os.Bundle;

import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import app.friends.NewFriendPresenter;

import com.nearme.play.R;

import redpoint.RedPointManager;

import im.listener.FriendManager;

/**
 * 好友申请页面
 */
public class NewFriendActivity extends BaseFriendListActivity<NewFriendPresenter> implements NewFriendPresenter.RefreshCallback {

    @Override
    protected NewFriendPresenter createPresenter(BaseFriendListActivity activity) {
        // This activity fills both constructor arguments, since it also implements
        // RefreshCallback.
        return new NewFriendPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing separates leaving the screen from a pause that keeps it alive, so the tip is
        // cleared only on exit.
        if (isFinishing()) {
            AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendManager.class).clearSystemTip();
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Runs after super.onSafeCreate, so the error helper and presenter both exist. The loading
        // view stays until onRefresh hides it.
        showLoadingView();
        presenter.onApplyChanged(true);
    }

    @Override
    public void onRefresh() {
        hideErrorView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.friend_new_title);
        setRightBtn(-1);
        // Marks friend requests as seen on open: the red point is removed and the badge count
        // zeroed.
        RedPointManager.getInstance().removePoint("/message/friends_apply");
        FriendApplyBadge.setCount(0);
        AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendManager.class).resetSystemMsg();
        SystemBarUtil.applyNavigationBarStyle(this);
    }

    @Override
    protected void onRetry() {
        if (presenter != null) {
            // On retry the presenter's refreshOnReturn is used rather than a plain reload.
            presenter.refreshOnReturn();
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
        return "302";
    }
}
