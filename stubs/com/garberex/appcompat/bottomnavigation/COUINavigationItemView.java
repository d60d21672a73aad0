/*
 * Adds a hidden red dot at the top centre, moved 12 dp right and 4 dp down.
 */
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.view.Gravity;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;

/**
 * Stand-in for the garberex appcompat kit's COUINavigationItemView: a bottom navigation item
 * with a hint red dot at its top end.
 */
public class COUINavigationItemView extends BottomNavigationItemView {
    private final COUIHintRedDot hintRedDot;

    public COUINavigationItemView(Context context) {
        super(context);
        hintRedDot = new COUIHintRedDot(context);
        hintRedDot.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.leftMargin = (int) (12 * getResources().getDisplayMetrics().density);
        params.topMargin = (int) (4 * getResources().getDisplayMetrics().density);
        addView(hintRedDot, params);
    }

    public COUIHintRedDot getCOUIHintRedDot() {
        return hintRedDot;
    }
}
