package com.garberex.appcompat.tablayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.viewpager.COUIViewPager2;

/**
 * Stand-in for the garberex appcompat kit's tab mediator, under the short name its callers use:
 * makes one tab per page of a {@link COUIViewPager2}, lets the caller set each tab up, and keeps
 * the selected tab and the current page in step.
 */
public class c_2 {

    /**
     * Sets up the tab made for the page at a position.
     */
    public interface TabConfigurationStrategy {
        void onConfigureTab(b_2 tab, int position);
    }

    private final COUITabLayout tabLayout;
    private final COUIViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;

    public c_2(COUITabLayout tabLayout, COUIViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /**
     * Attaches (the pager must have its adapter): builds the tabs now, rebuilds them when the
     * adapter's data change, and links selection both ways.
     */
    public void a() {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        populateTabs();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                populateTabs();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                populateTabs();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                populateTabs();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.i0(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                b_2 tab = tabLayout.W(position);
                if (tab != null && tabLayout.getSelectedTabPosition() != position) {
                    tabLayout.e0(tab);
                }
            }
        });
        tabLayout.z(new COUITabLayout.c_2() {
            @Override
            public void onTabSelected(b_2 tab) {
                if (viewPager.getCurrentItem() != tab.d()) {
                    viewPager.setCurrentItem(tab.d(), true);
                }
            }

            @Override
            public void onTabUnselected(b_2 tab) {
            }

            @Override
            public void onTabReselected(b_2 tab) {
            }
        });
    }

    private void populateTabs() {
        tabLayout.a0();
        int count = viewPager.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            b_2 tab = tabLayout.Y();
            strategy.onConfigureTab(tab, i);
            tabLayout.B(tab, i, false);
        }
        if (count > 0) {
            tabLayout.e0(tabLayout.W(Math.min(viewPager.getCurrentItem(), count - 1)));
        }
    }
}
