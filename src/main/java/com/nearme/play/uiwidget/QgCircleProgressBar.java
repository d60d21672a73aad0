/*
 * A thin subclass of the uikit NearCircleProgressBar that forwards the three standard view
 * constructors and adds no behavior of its own.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;

public class QgCircleProgressBar extends NearCircleProgressBar {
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
