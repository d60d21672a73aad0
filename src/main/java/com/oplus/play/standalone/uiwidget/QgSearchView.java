/*
 * AndroidX SearchView subclass with no overrides; its three constructors forward to SearchView, so
 * query handling, listeners and styling all come from the AppCompat widget.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

public class QgSearchView extends SearchView {

    public QgSearchView(Context context) {
        super(context);
    }

    public QgSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
