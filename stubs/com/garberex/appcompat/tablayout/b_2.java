package com.garberex.appcompat.tablayout;

import android.view.View;

import com.garberex.appcompat.reddot.COUIHintRedDot;

/**
 * Stand-in for the garberex appcompat kit's tab under the short name its callers use: the
 * {@link COUITab} that {@link COUITabLayout} makes, with the kit's short member names.
 */
public class b_2 extends COUITab {

    /**
     * Returns the custom view, or null.
     */
    public View b() {
        return customView;
    }

    /**
     * Returns the tab's position in its layout, or -1 when it is in none.
     */
    public int d() {
        return position;
    }

    /**
     * Returns the tab's hint red dot.
     */
    public COUIHintRedDot e() {
        return view.getHintRedDot();
    }

    /**
     * Returns the tab's view.
     */
    public COUITabView g() {
        return view;
    }

    /**
     * Shows the given view in place of the tab's text; null brings the text back.
     */
    public b_2 n(View customView) {
        this.customView = customView;
        view.update();
        return this;
    }

    /**
     * Sets the point mode of the tab's hint red dot.
     */
    public b_2 q(int pointMode) {
        view.getHintRedDot().setPointMode(pointMode);
        return this;
    }

    /**
     * Sets the tab's text.
     */
    public b_2 s(CharSequence text) {
        this.text = text;
        view.update();
        return this;
    }

    /**
     * Selects this tab in its layout.
     */
    public void t() {
        if (parent != null) {
            parent.e0(this);
        }
    }
}
