/*
 * Hosts MessageFragment in the activity's fragment container and sets up the app bar with a title,
 * a back button, full-screen mode and an add-friends button on the right. That button opens the
 * friend list for a logged-in user and starts login otherwise. View models that the fragment
 * fetches for this activity are cleared when the activity is destroyed.
 */
package com.oplus.play.feature.im.internel.message.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oplus.play.feature.im.internel.friends.ui.activity.FriendListActivity;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.ClickReporter;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import app.stat.ImStatReporter;

import com.nearme.play.R;

import app.viewmodel.ViewModelProviders;

import account.UserServiceHelper;
import account.UserSession;

import app.webcache.key.CacheEntryKey;

/**
 * Message page
 */
public class MessageActivity extends BaseStatActivity {
    MessageFragment messageFragment;

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Same page key as MessageFragment reports.
        return new CacheEntryKey("30", "300");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MessageFragment obtains its view models scoped to this activity, so clearing them here
        // ends their lifetime together with the activity's.
        ViewModelProviders.clearViewModels(this);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        messageFragment = new MessageFragment();
        setContentView(R.layout.activity_message);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, in
        // which case the change is missing from that saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, messageFragment)
                .commitAllowingStateLoss();
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundColor());
        setTitle(getResources().getString(R.string.title_message));
        setBackBtn();
        setFullScreen();
        setRightBtn(R.drawable.btn_add_friends);
        setRightBtnOnClickListener(this::onRightBtnClick);
        SystemBarUtil.applyAppBarPadding(this);
    }

    private void onRightBtnClick(View v) {
        ClickReporter.reportClick(v);
        ImStatReporter.reportDialogClick("0");
        // Without a ready session only login starts and the friend list is not opened; the click
        // has already been reported before this check.
        if (!UserSession.isReady()) {
            UserServiceHelper.login();
            return;
        }
        startActivity(new Intent(this, FriendListActivity.class));
    }
}
