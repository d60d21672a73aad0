/*
 * GridLayoutManager subclass that offers only the context and span-count constructor and adds no
 * behaviour.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class QgGridLayoutManager extends GridLayoutManager {
    public QgGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
