package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;

/**
 * Stand-in for the nearx uikit's NearHorizontalProgressBar: the same horizontal progress bar as
 * the garberex kit's {@link COUIHorizontalProgressBar} stand-in.
 */
public class NearHorizontalProgressBar extends COUIHorizontalProgressBar {

    public NearHorizontalProgressBar(Context context) {
        super(context);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
