/*
 * Supplies a ViewPager with a prebuilt list of GridView pages, using each GridView both as the
 * page view and as its key object.
 */
package com.oplus.play.module.im.component.container;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class IMViewPagerAdapter extends PagerAdapter {

    /**
     * Set directly by callers; while it is null the pager reports zero pages.
     */
    List<GridView> pages;

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
