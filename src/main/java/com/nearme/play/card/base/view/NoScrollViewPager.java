/*
 * A GCViewPager whose swiping stays off until setScroll(true). While scrollEnabled is false, both
 * touch hooks return false without calling the parent.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends GCViewPager {
    /**
     * Starts as false, so a freshly inflated pager ignores touch.
     */
    private boolean scrollEnabled;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollEnabled() {
        return this.scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.scrollEnabled && super.onTouchEvent(event);
    }

    public void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}
