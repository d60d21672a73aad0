/*
 * COUITabLayout subclass with no overrides or state; its three constructors pass the context,
 * attributes and default style to the parent, which handles tabs, indicator and selection.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.tablayout.COUITabLayout;

public class QgTabLayout extends COUITabLayout {

    public QgTabLayout(Context context) {
        super(context);
    }

    public QgTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
