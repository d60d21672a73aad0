/*
 * The TextView counterpart of SuitableFontButton, built on DirectionTextView. Each constructor
 * ends in the three-argument one, which creates the FontScaler and, when attributes exist, hands
 * them to it. Both setTextSize overloads and setTextScale pass this view and the value to the
 * scaler.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文字大小交由 FontScaler 处理的 TextView
 */
public class SuitableFontTextView extends DirectionTextView {
    private FontScaler fontScaler;

    public SuitableFontTextView(Context context) {
        this(context, null);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initDirection, which uses it.
        fontScaler = new FontScaler();
        initDirection(context, attrs, defStyleAttr);
    }

    private void initDirection(Context context, AttributeSet attrs, int defStyleAttr) {
        // Despite its name, this method only loads the scaler's attributes, and it skips them for
        // views built from code.
        if (attrs == null) return;
        fontScaler.loadAttributes(this, context, attrs, defStyleAttr);
    }

    public void setTextScale(int dpValue) {
        fontScaler.setTextScale(this, dpValue);
    }

    @Override
    public void setTextSize(float dpSize) {
        fontScaler.setTextSize(this, dpSize);
    }

    @Override
    public void setTextSize(int unit, float size) {
        fontScaler.setTextSize(this, unit, size);
    }
}
