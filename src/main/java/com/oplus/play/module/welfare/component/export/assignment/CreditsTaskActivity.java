/*
 * Hosts one of two task-list fragments, chosen by the "pageId" intent extra, under a full-screen
 * app bar. A pageId of 0 shows IntegralTaskListFragment, and any other value shows
 * AllTaskCardListFragment with that id in its arguments. The same pageId decides the page code in
 * the statistics page info.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.os.Bundle;

import cf.StatusBarUtils;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.oplus.play.module.welfare.R;

import ld.StatPageInfo;

public class CreditsTaskActivity extends BaseStatActivity {

    protected NearAppBarLayout appBarLayout;

    private IntegralTaskListFragment integralTaskFragment;
    private AllTaskCardListFragment allTaskCardFragment;
    /**
     * Zero means the intent had no "pageId" extra; it selects both the fragment and the stat page
     * code.
     */
    private long pageId=0;

    private void setupAppBar() {
        appBarLayout = findViewById(R.id.appbar_layout);
        // Adds top padding equal to the status bar height, so the bar's content sits below the
        // status bar once full-screen is set.
        appBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        appBarLayout.setBlurViewConfig(new com.heytap.nearx.uikit.internal.utils.blur.a_2.b_2()
                .e(5)
                .d(0xd6ffffff)
                .b(12)
                .c(2)
                .a());
    }


    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // For example, pageId 0 reports "5102", while pageId 42 reports "42".
        return new StatPageInfo("100", pageId==0 ? "5102":String.valueOf(pageId));
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_intergral_task_list);

        pageId = getIntent().getLongExtra("pageId",0L);
        if(pageId==0) {
            integralTaskFragment = new IntegralTaskListFragment();
            // The divider line is handed to the fragment so it can work with the view outside its
            // own layout.
            integralTaskFragment.setHeaderView(findViewById(R.id.divider_line));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, integralTaskFragment)
                    .commitAllowingStateLoss();
        }else{
            allTaskCardFragment = new AllTaskCardListFragment();
            Bundle bundle = new Bundle();
            // The id is passed as a string argument, matching the string form used in
            // onCreateStatPageInfo.
            bundle.putString("pageId",String.valueOf(pageId));
            allTaskCardFragment.setArguments(bundle);
            allTaskCardFragment.setAnchorView(findViewById(R.id.divider_line));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, allTaskCardFragment)
                    .commitAllowingStateLoss();
        }
        setTitle(R.string.welfare_header_btn_text);
        setBackBtn();
        setFullScreen();
        setupAppBar();


    }
}
