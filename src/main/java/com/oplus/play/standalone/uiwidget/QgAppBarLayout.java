/*
 * Material AppBarLayout subclass that only passes its constructor arguments through and adds no
 * behaviour.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class QgAppBarLayout extends AppBarLayout {
    public QgAppBarLayout(Context context) {
        super(context);
    }

    public QgAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
