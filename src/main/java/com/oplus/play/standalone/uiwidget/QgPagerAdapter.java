package com.oplus.play.standalone.uiwidget;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 应用内ViewPager（QgViewPager等）页面Adapter的基类
 */
public abstract class QgPagerAdapter extends PagerAdapter {
}
