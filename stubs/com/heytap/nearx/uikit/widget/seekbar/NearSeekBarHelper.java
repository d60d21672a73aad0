package com.heytap.nearx.uikit.widget.seekbar;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the nearx uikit's NearSeekBarHelper: picks a seek bar's colours for its state and
 * tells whether a touch lies on it.
 */
public class NearSeekBarHelper {

    /**
     * The progress colour when the seek bar has none: the app theme's control tint.
     */
    public static final int DEFAULT_PROGRESS_COLOR = 0xFF6195D8;

    private NearSeekBarHelper() {
    }

    /**
     * The colour of the list for the view's current state, or its default colour.
     */
    public static int getDefaultColor(View view, ColorStateList colors) {
        return colors.getColorForState(view.getDrawableState(), colors.getDefaultColor());
    }

    /**
     * The colour of the list for the view's current state; defColor when there is no list.
     */
    public static int getColor(View view, ColorStateList colors, int defColor) {
        if (colors == null) {
            return defColor;
        }
        return colors.getColorForState(view.getDrawableState(), defColor);
    }

    /**
     * Whether the event lies within the view's bounds.
     */
    public static boolean touchInSeekBar(MotionEvent event, View view) {
        float x = event.getX();
        float y = event.getY();
        return x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight();
    }
}
