// Stand-in for the kit's ColorSplitMenuView: a bottom bar that shows a button for each menu item and runs the item when it is clicked.
package com.calvofen.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import color.support.v7.internal.view.menu.MenuItemImpl;

import java.util.List;

public class ColorSplitMenuView extends LinearLayout {

    public ColorSplitMenuView(Context context) {
        this(context, null);
    }

    public ColorSplitMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows a button for each item, in order; the buttons are rebuilt when changedItems is true
     * or their number changed, else only their text, icon and state are updated.
     */
    public void updateMenuItems(List<MenuItem> items, boolean changedItems) {
        if (changedItems || getChildCount() != items.size()) {
            removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            TextView button = (TextView) getChildAt(i);
            button.setText(item.getTitle());
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, item.getIcon(), null, null);
            button.setEnabled(item.isEnabled());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item instanceof MenuItemImpl) {
                        ((MenuItemImpl) item).invoke();
                    }
                }
            });
        }
    }
}
