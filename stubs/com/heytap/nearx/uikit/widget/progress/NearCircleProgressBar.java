package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.progressbar.COUICircleProgressBar;

/**
 * Stand-in for the nearx uikit's NearCircleProgressBar: the same loading circle as the garberex
 * kit's {@link COUICircleProgressBar} stand-in.
 */
public class NearCircleProgressBar extends COUICircleProgressBar {

    public NearCircleProgressBar(Context context) {
        super(context);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
