package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Stand-in for the nearx uikit's NearSwitch: a plain AppCompat switch.
 */
public class NearSwitch extends SwitchCompat {

    public NearSwitch(Context context) {
        super(context);
    }

    public NearSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
