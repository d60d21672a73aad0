/*
 * Hosts a MessageFragment under a title bar that has a back button and a contact icon on the
 * right, with page stats reported as 30/300. Tapping the contact icon opens FriendListActivity
 * only when isFirstLaunch is true; otherwise it only calls onNetworkChanged. onDestroy unregisters
 * the activity from the preferences store.
 */
package com.oplus.play.module.im.component.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import util.DensityUtils;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.nearme.play.app.BaseApp;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.friends.activity.FriendListActivity;

import stat.ClickStat;

import helper.ClickUtils;

/**
 * 个人消息模块首页，默认显示消息列表
 *
 * */
public class MessageActivity extends BaseStatActivity {

    MessageFragment fragment;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        fragment = new MessageFragment();
        setContentView(R.layout.activity_fragment_with_title_bar);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the risk of that state being lost.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
        setTitle("\u804a\u5929");
        setBackBtn();
        setFullScreen();
        setRightBtn(R.drawable.contact_person_icon);
        // The null check covers a layout without appbar_layout; when the bar is present, it is
        // made transparent.
        LinearLayout appBarLayout = (NearAppBarLayout) findViewById(R.id.appbar_layout);
        if (null != appBarLayout) {
            appBarLayout.setBackgroundColor(getResources().getColor(R.color.qgTransparent));
        }
        setRightBtnOnClickListener(this::onContactClick);
        DensityUtils.applyDensityScale(this);
    }

    private void onContactClick(View view) {
        // The click is marked and reported before either branch runs, so both paths are counted.
        ClickUtils.markClick(view);
        ClickStat.report("0");
        if (!BaseApp.getInstance().isFirstLaunch()) {
            BaseApp.getInstance().onNetworkChanged();
        } else {
            Intent friendListIntent = new Intent(MessageActivity.this, FriendListActivity.class);
            startActivity(friendListIntent);
        }
    }

    @Override
    public pagestat.StatPageInfo onCreateStatPageInfo() {
        return new pagestat.StatPageInfo("30", "300");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.getInstance().getPreferencesStore().unregister(this);
    }
}
