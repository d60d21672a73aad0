/*
 * On each page selection, tells the header's page indicator how many pages the pager's adapter
 * holds and which one is now current. Scroll and state callbacks do nothing.
 */
package com.calvofen.support.widget.banner;

import com.calvofen.support.widget.ColorViewPager;

class PageChangeListener implements ColorViewPager.OnPageChangeListener
{
    /**
     * Must be assigned before the first page selection.
     */
    ColorBannerSupportManager manager;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        
    }

    @Override
    public void onPageSelected(int position)
    {
        manager.scrollContent.headerView.getPagePointerView()
        .updatePoints(manager.headerPager.getAdapter().getCount(), position);
    }
}
