package com.garberex.appcompat.tablayout;

import android.view.View;

/**
 * Stand-in for the garberex appcompat kit's COUITab: one tab of a {@link COUITabLayout}, with its
 * text, optional custom view and position in the layout.
 */
public class COUITab {
    COUITabLayout parent;
    COUITabView view;
    CharSequence text;
    View customView;
    int position = -1;

    public int getPosition() {
        return position;
    }
}
