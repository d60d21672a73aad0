package com.garberex.appcompat.theme;

import android.app.Application;

/**
 * Stand-in for the garberex appcompat kit's theme set-up, under the short name its callers use:
 * registers the app's theme overlay and applies it to the application's theme.
 */
public class a_2 {

    private a_2() {
    }

    /**
     * Registers the theme overlay and applies it to the application.
     */
    public static void a(Application application, int themeOverlay) {
        b_2.i().setThemeOverlay(themeOverlay);
        b_2.i().b(application);
    }
}
