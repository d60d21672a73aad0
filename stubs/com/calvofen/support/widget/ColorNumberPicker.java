// Stand-in for the kit's ColorNumberPicker: the platform NumberPicker, with the kit's listener type, two-digit formatter and text alignment.
package com.calvofen.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.Locale;

public class ColorNumberPicker extends NumberPicker {

    /**
     * Formats values with at least two digits, as minutes and hours are shown.
     */
    public static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.getDefault(), "%02d", value);
        }
    };

    public ColorNumberPicker(Context context) {
        super(context);
    }

    public ColorNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(ColorNumberPicker.this, oldVal, newVal);
            }
        });
    }

    /**
     * Aligns the value's text in the picker: 0 centred, 1 to the start, 2 to the end.
     */
    public void setAlignPosition(int position) {
        int gravity = position == 1 ? Gravity.START : position == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setGravity(gravity | Gravity.CENTER_VERTICAL);
            }
        }
    }

    public interface OnValueChangeListener {

        void onValueChange(ColorNumberPicker picker, int oldVal, int newVal);
    }
}
