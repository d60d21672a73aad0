/*
 * Circle progress bar subclass that forwards all three constructors unchanged, so it behaves just
 * like its library superclass.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.progressbar.COUICircleProgressBar;

public class QgCircleProgressBar extends COUICircleProgressBar {
    public QgCircleProgressBar(Context context) {
        super(context);
    }

    public QgCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
