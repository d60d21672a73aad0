package com.nearme.play.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a group of tab pages. Swiping between pages can be turned off while the group's
 * header is hidden; pages can still be changed from code.
 */
public class GroupViewPager extends ViewPager {
    private boolean disableScroll = false;

    public GroupViewPager(Context context) {
        super(context);
    }

    public GroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !disableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !disableScroll && super.onTouchEvent(ev);
    }
}
