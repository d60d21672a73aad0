package com.garberex.appcompat.panel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the garberex appcompat kit's view margin helper, under the short name its callers
 * use. A side is 0 for left, 1 for top, 2 for right and 3 for bottom.
 */
public class n_2 {

    private n_2() {
    }

    /**
     * Returns the view's margin on the side, or 0 when its layout params have no margins.
     */
    public static int a(View view, int side) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        switch (side) {
            case 0:
                return margins.leftMargin;
            case 1:
                return margins.topMargin;
            case 2:
                return margins.rightMargin;
            default:
                return margins.bottomMargin;
        }
    }

    /**
     * Sets the view's margin on the side, when its layout params have margins.
     */
    public static void b(View view, int side, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        switch (side) {
            case 0:
                margins.leftMargin = margin;
                break;
            case 1:
                margins.topMargin = margin;
                break;
            case 2:
                margins.rightMargin = margin;
                break;
            default:
                margins.bottomMargin = margin;
                break;
        }
        view.setLayoutParams(margins);
    }
}
