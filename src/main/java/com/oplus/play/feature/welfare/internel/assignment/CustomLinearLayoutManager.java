/*
 * A vertical LinearLayoutManager whose vertical scrolling can be switched off. With scrollEnabled
 * false, canScrollVertically returns false; otherwise the superclass decides.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled ? super.canScrollVertically() : false;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
