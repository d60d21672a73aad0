/*
 * A thin subclass of androidx GridLayoutManager that exposes two of its constructors, the
 * XML-attribute one and the context-plus-span-count one, and adds no behavior of its own.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class QgGridLayoutManager extends GridLayoutManager {
    public QgGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public QgGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
