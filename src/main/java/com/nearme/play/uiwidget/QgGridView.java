/*
 * A thin subclass of the platform GridView that forwards the three standard view constructors and
 * adds no behavior of its own.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class QgGridView extends GridView {
    public QgGridView(Context context) {
        super(context);
    }

    public QgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
