package com.garberex.appcompat.theme;

import android.content.Context;

/**
 * Stand-in for the garberex appcompat kit's theme manager, under the short name its callers use:
 * holds the theme overlay that {@link a_2} registers and applies it to contexts.
 */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private int themeOverlay;

    /**
     * Returns the single manager.
     */
    public static b_2 i() {
        return INSTANCE;
    }

    void setThemeOverlay(int themeOverlay) {
        this.themeOverlay = themeOverlay;
    }

    /**
     * Applies the registered theme overlay to the context's theme; does nothing when none is
     * registered.
     */
    public void b(Context context) {
        if (themeOverlay != 0) {
            context.getTheme().applyStyle(themeOverlay, true);
        }
    }

    /**
     * Tells whether a theme overlay is registered.
     */
    public boolean n(Context context) {
        return themeOverlay != 0;
    }
}
