package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * Stand-in for the garberex appcompat kit's COUIDatePicker: the platform DatePicker.
 */
public class COUIDatePicker extends DatePicker {

    public COUIDatePicker(Context context) {
        super(context);
    }

    public COUIDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the shown date (month from 0) and the listener of date changes.
     */
    public void p(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        init(year, monthOfYear, dayOfMonth, listener);
    }
}
