package com.nearme.play.view.component;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Sets the app's light or dark theme.
 */
public class ThemeHelper {

    /**
     * The app follows the system's dark-mode setting; screens inflated afterwards use it.
     */
    public static void applyTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
