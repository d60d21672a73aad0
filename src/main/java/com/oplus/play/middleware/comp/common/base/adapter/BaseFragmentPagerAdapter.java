/*
 * Serves a ViewPager from a private list of PageEntry objects, each pairing a Fragment with the
 * PageItem that supplies its tab name and icons. getItem and getPageTitle index into that list.
 * The item id and the page position are both based on the fragment instance, so setItems followed
 * by notifyDataSetChanged drops fragments that are gone and shows new ones even at the same
 * position.
 */
package com.oplus.play.middleware.comp.common.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.oplus.play.middleware.comp.common.module.data.PageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 由页面列表（Fragment与其Tab配置）组成的ViewPager Adapter
 */
public class BaseFragmentPagerAdapter extends AbsFragmentPageAdapter {

    /**
     * Holds its own copy, so later changes to the caller's list take effect only through setItems.
     */
    private final List<PageEntry> items = new ArrayList<>();

    /**
     * The pager is the one this adapter is set on; the pages themselves are kept by the given
     * FragmentManager.
     */
    public BaseFragmentPagerAdapter(FragmentManager fragmentManager, List<PageEntry> items, ViewPager viewPager) {
        super(fragmentManager);
        setItems(items);
    }

    /**
     * Replaces the pages; callers follow with notifyDataSetChanged().
     */
    public void setItems(List<PageEntry> items) {
        // A null list leaves the adapter empty, with a count of 0.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie from 0 to getCount() - 1; otherwise the list throws
        // IndexOutOfBoundsException.
        return items.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    /**
     * Each fragment gets its own id, so a replaced page list shows the new fragments.
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter finds an existing fragment by its item id. The default id is the
        // position, which would reuse the old fragment at that slot.
        return System.identityHashCode(items.get(position).getFragment());
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < items.size(); i++) {
            // The match is by identity (==), not equals, in line with the identity-based item id.
            if (items.get(i).getFragment() == object) {
                return i;
            }
        }
        // POSITION_NONE makes the ViewPager remove a fragment that is no longer in the list.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * 一个页面：Fragment与其Tab的配置
     */
    public static class PageEntry {
        private final Fragment fragment;
        private final PageItem pageItem;

        public PageEntry(Fragment fragment, PageItem pageItem) {
            this.fragment = fragment;
            this.pageItem = pageItem;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getName() {
            // These getters read pageItem directly, so a null pageItem makes them throw
            // NullPointerException.
            return pageItem.getName();
        }

        public String getIcon() {
            return pageItem.getIcon();
        }

        public String getPressedIcon() {
            return pageItem.getIconPress();
        }

        public int getPreCache() {
            // A missing pre-cache value reads as 0.
            return pageItem.getPreCache() != null ? pageItem.getPreCache() : 0;
        }
    }
}
