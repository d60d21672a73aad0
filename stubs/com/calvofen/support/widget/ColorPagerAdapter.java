// Stand-in for the kit's ColorPagerAdapter: the adapter of a ColorViewPager, here androidx's PagerAdapter.
package com.calvofen.support.widget;

import androidx.viewpager.widget.PagerAdapter;

public abstract class ColorPagerAdapter extends PagerAdapter {
}
