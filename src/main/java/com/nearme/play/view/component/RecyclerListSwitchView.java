package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;

import app.util.AndroidVersionUtil;

import com.nearme.play.uiwidget.QgListView;

public class RecyclerListSwitchView extends QgListView {

    public RecyclerListSwitchView(Context context) {
        super(context);
    }

    public RecyclerListSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerListSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * Must be called once after creation; it removes row dividers and scroll bars.
     */
    public void setup(final Context context) {
        setDividerHeight(0);
        setDivider(null);
        setFastScrollAlwaysVisible(false);
        setVerticalScrollBarEnabled(false);
        // Nested scrolling is turned on only where the system supports it, so a parent
        // coordinating layout gets scroll events only then.
        if (AndroidVersionUtil.isNestedScrollEnabled()) {
            setNestedScrollingEnabled(true);
        }
    }
}
