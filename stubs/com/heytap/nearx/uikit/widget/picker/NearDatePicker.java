/*
 * Passes every constructor straight to the platform DatePicker and adds no behaviour of its own.
 */
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * Stand-in for the nearx uikit's NearDatePicker: the platform DatePicker.
 */
public class NearDatePicker extends DatePicker {

    public NearDatePicker(Context context) {
        super(context);
    }

    public NearDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
