/*
 * COUISwitch subclass with no overrides or state; its three constructors pass their arguments to
 * the parent, so checked state, animation and styling are unchanged.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.couiswitch.COUISwitch;

public class QgSwitch extends COUISwitch {

    public QgSwitch(Context context) {
        super(context);
    }

    public QgSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
