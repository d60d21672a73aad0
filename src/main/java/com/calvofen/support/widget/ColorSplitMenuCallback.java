/*
 * Adds settle and position-with-offset notifications to the pager callback, plus an empty
 * OnUpdateListener type.
 */
package com.calvofen.support.widget;

public interface ColorSplitMenuCallback extends ColorPagerCallback {

    public void onSettled();

    public void onPositionChanged(int position, float offset);

    public static interface OnUpdateListener {
    }
}
