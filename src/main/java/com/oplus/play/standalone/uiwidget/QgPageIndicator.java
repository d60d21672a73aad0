/*
 * COUIPageIndicator subclass with only the two- and three-argument constructors, both forwarding
 * to the parent, so creating one always needs an AttributeSet argument.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.indicator.COUIPageIndicator;

public class QgPageIndicator extends COUIPageIndicator {

    public QgPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QgPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
