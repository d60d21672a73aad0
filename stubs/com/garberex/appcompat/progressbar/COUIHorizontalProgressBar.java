package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the garberex appcompat kit's COUIHorizontalProgressBar: a horizontal, determinate
 * platform ProgressBar.
 */
public class COUIHorizontalProgressBar extends ProgressBar {

    public COUIHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public COUIHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public COUIHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
    }
}
