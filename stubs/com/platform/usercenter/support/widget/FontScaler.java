// Stand-in for the account SDK's FontScaler: keeps a text view's size in dp, whatever the user's font scale.
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class FontScaler {

    private static final int[] TEXT_SIZE_ATTR = {android.R.attr.textSize};

    /**
     * Applies the size the view's XML sets, taken back from the user's font scale.
     */
    public void loadAttributes(TextView view, Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_SIZE_ATTR, defStyleAttr, 0);
        try {
            if (a.hasValue(0)) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                float px = a.getDimension(0, view.getTextSize());
                applyPx(view, px / metrics.scaledDensity * metrics.density);
            }
        } finally {
            a.recycle();
        }
    }

    public void setTextScale(TextView view, int dpValue) {
        setTextSize(view, dpValue);
    }

    public void setTextSize(TextView view, float dpSize) {
        setTextSize(view, TypedValue.COMPLEX_UNIT_DIP, dpSize);
    }

    /**
     * Sets the size; a size in sp counts as dp.
     */
    public void setTextSize(TextView view, int unit, float size) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int fixedUnit = unit == TypedValue.COMPLEX_UNIT_SP ? TypedValue.COMPLEX_UNIT_DIP : unit;
        applyPx(view, TypedValue.applyDimension(fixedUnit, size, metrics));
    }

    /**
     * The views override setTextSize to come here, so the size goes to the paint and the text is
     * set again to lay it out anew.
     */
    private void applyPx(TextView view, float px) {
        if (view.getPaint().getTextSize() != px) {
            view.getPaint().setTextSize(px);
            view.setText(view.getText());
        }
    }
}
