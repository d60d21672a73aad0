/*
 * LinearLayoutManager whose vertical scrolling can be switched off while the app runs.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean canScroll) {
        this.scrollEnabled = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling is allowed only when both this flag, which defaults to true, and the base
        // class allow it.
        return scrollEnabled && super.canScrollVertically();
    }
}
