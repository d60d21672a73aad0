package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.reddot.COUIHintRedDot;

/**
 * Stand-in for the nearx uikit's NearHintRedDot: the same red badge as the garberex kit's
 * {@link COUIHintRedDot} stand-in (point mode 0 none, 1 dot, 2 number or text).
 */
public class NearHintRedDot extends COUIHintRedDot {

    public NearHintRedDot(Context context) {
        super(context);
    }

    public NearHintRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearHintRedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
