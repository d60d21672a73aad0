package theme;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

/**
 * Tells whether the app shows in dark mode.
 */
public class DarkModeHelper {

    public static boolean isDarkMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Lets the system darken the view by itself in dark mode, or keeps it from doing so.
     */
    public static void apply(View view, boolean forceDarkAllowed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(forceDarkAllowed);
        }
    }
}
