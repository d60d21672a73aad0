package com.heytap.nearx.uikit.widget.shape;

import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the nearx uikit's NearRoundDrawable: a filled rectangle with rounded corners.
 */
public class NearRoundDrawable extends GradientDrawable {

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public void setFillColor(int color) {
        setColor(color);
    }
}
