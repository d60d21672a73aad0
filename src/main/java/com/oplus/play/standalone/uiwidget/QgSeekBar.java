/*
 * COUISeekBar subclass with no overrides or state; its three constructors forward their arguments
 * unchanged, so progress, dragging and styling are exactly the parent's.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.seekbar.COUISeekBar;

public class QgSeekBar extends COUISeekBar {

    public QgSeekBar(Context context) {
        super(context);
    }

    public QgSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
