/*
 * Helpers to detect Android 13 and to add the immutable flag to PendingIntent flags.
 */
package com.oplus.play.middleware.comp.common.util;

import android.app.PendingIntent;
import android.os.Build;

public class PendingIntentFlags {
    public static boolean isAndroid13OrAbove() {
        // Also true when the release string is exactly "13", whatever SDK_INT says.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || "13".equals(Build.VERSION.RELEASE);
    }

    // Always adds PendingIntent.FLAG_IMMUTABLE to the given flags
    public static int getImmutableFlag(int flags) {
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }
}
