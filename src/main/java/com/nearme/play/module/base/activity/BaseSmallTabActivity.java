/*
 * Hosts a tab strip above a swipeable pager whose page count, titles and fragments come from
 * subclass methods. onSafeCreate sets the content view, finds both views, passes the pager to
 * setupScrollView, then links the tab strip to the pager, adds top padding and forwards page
 * selections to onPageSelected. The adapter is installed only when a subclass calls initViewPager,
 * which needs onSafeCreate to have found both views first.
 */
package com.nearme.play.module.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.base.activity.BaseSubTabActivity;
import com.oplus.play.standalone.uiwidget.QgTabLayout;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import app.util.DisplayUtils;

public abstract class BaseSmallTabActivity extends BaseSubTabActivity  {

    protected QgViewPager viewPager;

    protected QgTabLayout tabLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();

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
        setContentView(2131492975);
        // Both lookups must find their views before setupViewPager runs, because it dereferences
        // both fields without a null check.
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        setupScrollView(viewPager);
        setupViewPager();
    }

    private void setupViewPager() {

        tabLayout.setupWithViewPager(viewPager);
        // Adds 33dp to the existing top padding instead of replacing it, so padding from the
        // layout is kept; e.g. 10px already set plus 33dp at 3x density (99px) gives 109px.
        viewPager.setPadding(
                viewPager.getPaddingLeft(),
                DisplayUtils.dpToPxByResources(getResources(),33)+viewPager.getPaddingTop(),
                viewPager.getPaddingRight(),
                viewPager.getPaddingBottom()
        );
        // setOnPageChangeListener holds a single listener, so a later call replaces this one; only
        // page selection is passed on.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                BaseSmallTabActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void initViewPager() {
        // The adapter asks the abstract methods each time, so getTabFragment and getTabTitle must
        // accept every position from 0 to getTabCount() - 1.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return getTabCount();
            }

            @Override
            public Fragment getItem(int position) {
                return getTabFragment(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTabTitle(position);
            }
        });
        tabLayout.setTabMode(1);
        tabLayout.requestLayout();
        tabLayout.invalidate();
    }

     /**
      * Called on each page selection through the pager listener; the default does nothing.
      */
     protected void onPageSelected(int position){

    }

    protected abstract Fragment getTabFragment(int position);

    protected abstract String getTabTitle(int position);

    protected abstract int getTabCount();
}
