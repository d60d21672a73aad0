package com.heytap.nearx.theme1.color.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.tablayout.COUITabLayout;

/**
 * Stand-in for the theme1 kit's NearTabLayout: the same tab row as the garberex kit's
 * {@link COUITabLayout} stand-in, with the theme1 members its callers use.
 */
public class NearTabLayout extends COUITabLayout {

    public NearTabLayout(Context context) {
        super(context);
    }

    public NearTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tells whether the tabs resize their text to fit by themselves; they do not.
     */
    public boolean isResizeText() {
        return false;
    }

    /**
     * Sets the tab text size in pixels; the size is applied at once, animated or not.
     */
    public void setTabTextSize(float textSize, boolean animate) {
        setTabTextSize(textSize);
    }

    public void setIndicatorBackgroundPaddingLeft(int padding) {
        indicatorBackgroundPaddingLeft = padding;
        invalidate();
    }

    public void setIndicatorBackgroundPaddingRight(int padding) {
        indicatorBackgroundPaddingRight = padding;
        invalidate();
    }
}
