/*
 * A thin subclass of the platform ListPopupWindow that exposes only its two XML-attribute
 * constructors and adds no behavior.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;

public class QgListPopupWindow extends ListPopupWindow {
    public QgListPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
