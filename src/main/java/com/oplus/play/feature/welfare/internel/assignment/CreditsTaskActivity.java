/*
 * Hosts a task list screen. The long pageId extra chooses the content: IntegralTaskListFragment
 * when it is 0 or missing, otherwise AllTaskCardListFragment fed that id as a string. The same id
 * feeds the statistics page info. The screen goes full screen and pads the app bar's top by the
 * status bar height.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import com.nearme.play.R;

import app.webcache.key.CacheEntryKey;

public class CreditsTaskActivity extends BaseStatActivity {
    protected AppBarLayout appBarLayout;
    private long pageId = 0;


    private void initAppBarLayout() {
        appBarLayout = findViewById(R.id.app_bar_layout);
        int statusBarHeight = SystemBarUtil.getStatusBarHeight(this);
        appBarLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // pageId is only set in onSafeCreate, so a call made before that uses the 0 branch.
        return new CacheEntryKey(
                "100",
                pageId == 0 ? "5102" : String.valueOf(pageId)
        );
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_credits_task);
        Intent mIntent = getIntent();
        // A missing extra yields 0, which is treated the same as an explicit 0.
        pageId = mIntent.getLongExtra("pageId", 0);
        if (pageId == 0) {
            IntegralTaskListFragment fragment = new IntegralTaskListFragment();
            fragment.setHeaderView(findViewById(R.id.header_view));
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost that it may be lost on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        } else {
            AllTaskCardListFragment allTaskFragment = new AllTaskCardListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pageId", String.valueOf(pageId));
            allTaskFragment.setArguments(bundle);
            allTaskFragment.setHeaderView(findViewById(R.id.header_view));
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, allTaskFragment).commitAllowingStateLoss();
        }

        setTitle(R.string.credits_task_title);
        setBackBtn();
        // 设置遮罩栏变色
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundWithCardColor());
        setFullScreen();
        initAppBarLayout();

    }


}
