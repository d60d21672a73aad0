/*
 * Hosts two ticket pages, a MeldaTor ticket list and an ad-free ticket list, under a tab bar
 * linked to a view pager, and offers show and hide calls for a red dot on each tab. onSafeCreate
 * inflates the layout, then initViews links the tabs to the pager, installs the page adapter and
 * fetches both red dots. The red-dot methods dereference fields that stay null until initViews has
 * run. The boolean "AdFree" extra written by start picks the second page when the screen opens,
 * and a tab selection moves the pager with a smooth scroll.
 */
package com.nearme.play.module.myproperty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.play.R;
import com.nearme.play.module.myproperty.adfree.AdFreeTicketFragment;
import com.nearme.play.module.myproperty.meldator.MeldaTorTicketFragment;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.view.TabLayout;
import com.oplus.play.standalone.uiwidget.QgViewPager;

public class MeldaTorTicketActivity extends BaseAppCompatActivity implements COUITabLayout.c_2 {

    private TabLayout tabLayout;
    private QgViewPager viewPager;

    private COUIHintRedDot meldaTorRedDot;
    private COUIHintRedDot adFreeRedDot;
    /**
     * Stores the red-dot views of tab 0 and tab 1. These indices match the page order in getItem,
     * where 0 is the MeldaTor page and 1 is the ad-free page.
     */
    public void initRedDots() {
        b_2 tab0 = tabLayout.W(0);
        tab0.q(1);
        meldaTorRedDot = tab0.e();

        b_2 tab1 = tabLayout.W(1);
        tab1.q(1);
        adFreeRedDot = tab1.e();
    }

    /**
     * Each of these four calls only toggles visibility and needs initRedDots to have run first;
     * otherwise its field is still null.
     */
    public void hideMeldaTorRedDot() {
        meldaTorRedDot.setVisibility(View.GONE);
    }

    public void showMeldaTorRedDot() {
        meldaTorRedDot.setVisibility(View.VISIBLE);
    }

    public void hideAdFreeRedDot() {
        adFreeRedDot.setVisibility(View.GONE);
    }

    public void showAdFreeRedDot() {
        adFreeRedDot.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ticket_with_viewpager);
        setTitle(R.string.qg_myproperty_keticket);
        initViews();
        SystemBarUtil.applyAppBarPadding(this);
        // The extra defaults to false, so a plain launch stays on page 0, while true selects the
        // ad-free page at adapter index 1.
        boolean isAdFreeTicket = getIntent().getBooleanExtra("AdFree", false);
        if (isAdFreeTicket) {
            viewPager.setCurrentItem(1);
        }
        SystemBarUtil.applyStatusBarLayout(this, isStatusBarWhiteFont(),false);
    }

    @Override
    public void onTabSelected(b_2 tab) {
        if (viewPager != null) {
            // Moves the pager to the page picked from the selected tab, with a smooth scroll.
            viewPager.setCurrentItem(tab.d(), true);
        }
    }

    @Override
    public void onTabUnselected(b_2 tab) {

    }

    @Override
    public void onTabReselected(b_2 tab) {

    }

    /**
     * Launch helper whose flag travels in the "AdFree" extra that onSafeCreate reads to choose the
     * opening page.
     */
    public static void start(Context context, boolean isAdFreeTicket) {
        Intent intent = new Intent(context, MeldaTorTicketActivity.class);
        intent.putExtra("AdFree", isAdFreeTicket);
        context.startActivity(intent);
    }

    private void setupPages(String[] titles) {
        tabLayout.setTabMode(1);
        tabLayout.requestLayout();
        tabLayout.invalidate();
        // Registering the activity here lets onTabSelected drive the pager.
        tabLayout.setOnTabSelectedListener(this);

        // The page count comes from the titles array, while getItem builds pages only for
        // positions 0 and 1.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return titles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new MeldaTorTicketFragment();
                    case 1:
                        return new AdFreeTicketFragment();
                    default:
                        return null;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(adapter);
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tl_ticket_tab);
        viewPager = findViewById(R.id.vp_ticket_content);
        // The pager gets its adapter afterwards in setupPages, and initRedDots runs last, once the
        // pager has its pages and it can read tabs 0 and 1.
        tabLayout.setupWithViewPager(viewPager);
        String[] titles = getResources().getStringArray(R.array.qg_myproperty_ticket_tabs);
        setupPages(titles);
        initRedDots();
    }

}
