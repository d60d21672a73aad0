/*
 * A thin subclass of the platform PopupWindow that exposes its no-argument constructor and its two
 * XML-attribute constructors, adding no behavior of its own.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public class QgPopupWindow extends PopupWindow {
    public QgPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgPopupWindow(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QgPopupWindow() {
        super();
    }
}
