package app.render;

import android.text.TextUtils;

/**
 * Tells whether a game has a dynamic (animated) icon to show instead of its still icon.
 */
public class DynamicIconChecker {

    public static boolean isValid(String dynamicIconUrl) {
        return !TextUtils.isEmpty(dynamicIconUrl);
    }
}
