/*
 * Thin subclass of COUIHorizontalProgressBar that adds no behaviour; its three constructors pass
 * the context, attributes and default style straight to the parent, so it acts exactly like it.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;

public class QgHorizontalProgressBar extends COUIHorizontalProgressBar {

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
