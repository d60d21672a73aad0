/*
 * A FragmentPagerAdapter base that leaves each page's Fragment to its subclass.
 */
package com.oplus.play.middleware.comp.common.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * ViewPager中Fragment页面的Adapter基类，按位置取页面的Fragment
 */
public abstract class AbsFragmentPageAdapter extends FragmentPagerAdapter {

    public AbsFragmentPageAdapter(FragmentManager fragmentManager) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT tells pages they are visible through setUserVisibleHint
        // rather than by limiting their lifecycle.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @Override
    public abstract Fragment getItem(int position);
}
