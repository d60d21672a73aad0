/*
 * A thin subclass of the uikit NearHorizontalProgressBar that forwards the three standard view
 * constructors and adds no behavior of its own.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar;

public class QgHorizontalProgressBar extends NearHorizontalProgressBar {
    public QgHorizontalProgressBar(Context context) {
        super(context);
    }

    public QgHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
