/*
 * A linear layout manager that forwards both constructors unchanged to LinearLayoutManager and
 * adds no behaviour; the four-argument constructor is the one RecyclerView uses when a layout
 * manager is named in layout XML.
 */
package com.nearme.play.uiwidget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class QgLinearLayoutManager extends LinearLayoutManager {
    public QgLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public QgLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
