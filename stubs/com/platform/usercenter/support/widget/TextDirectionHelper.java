// Stand-in for the account SDK's TextDirectionHelper: applies the text direction a view's XML sets.
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextDirectionHelper {

    private static final int[] TEXT_DIRECTION_ATTR = {android.R.attr.textDirection};

    public static void applyDirection(TextView view, Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_DIRECTION_ATTR, defStyle, 0);
        try {
            if (a.hasValue(0)) {
                view.setTextDirection(a.getInt(0, TextView.TEXT_DIRECTION_INHERIT));
            }
        } finally {
            a.recycle();
        }
    }
}
