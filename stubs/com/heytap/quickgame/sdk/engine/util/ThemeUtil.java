// Stand-in for the quick-game engine SDK's ThemeUtil: reads night mode from the configuration.
package com.heytap.quickgame.sdk.engine.util;

import android.content.Context;
import android.content.res.Configuration;

public class ThemeUtil {

    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
