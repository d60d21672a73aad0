/*
 * A NearButton that sends all text sizing through a FontScaler instead of the base class. Every
 * constructor chains to the three-argument one, which creates the scaler and lets it read XML
 * attributes. Both setTextSize overloads and setTextScale pass this view and the value to the
 * scaler.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brivozo.widget.NearButton;

public class SuitableFontButton extends NearButton {
    private FontScaler fontScaler;

    public SuitableFontButton(Context context) {
        this(context, null);
    }

    public SuitableFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitableFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be created before applyAttributes, which calls into it.
        fontScaler = new FontScaler();
        applyAttributes(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // A button built from code has no attributes, so nothing is loaded.
        if(attrs == null) return;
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
