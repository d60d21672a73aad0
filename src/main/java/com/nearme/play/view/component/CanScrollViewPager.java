/*
 * ViewPager whose swiping can be switched off: with the flag false, both interception and touch
 * handling return false, so pages change only from code.
 */
package com.nearme.play.view.component;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CanScrollViewPager extends ViewPager {
    /**
     * Starts false, so swiping stays disabled until setCanScroll(true).
     */
    private boolean isCanScroll = false;

    public CanScrollViewPager(Context context) {
        super(context);
    }

    public CanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
