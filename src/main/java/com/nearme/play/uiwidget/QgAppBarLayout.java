/*
 * A thin subclass of NearAppBarLayout that only forwards its one- and two-argument constructors
 * and adds no behavior.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;

public class QgAppBarLayout extends NearAppBarLayout {
    public QgAppBarLayout(Context context) {
        super(context);
    }

    public QgAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
