/*
 * Reports whether a platform switch is on. It always returns true on Android 10 (API 29) and
 * below. On later versions it returns a forced value if one was set, or else a global system
 * setting that is read once and cached. Every method is synchronized on the class, and the first
 * readSwitch call always leaves the cache non-null, so the setting is read at most once.
 */
package app.logging;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PlatformSwitch {
    private static volatile Boolean switchCache = null;
    private static volatile Boolean forcedValue = null;

    public static synchronized void setForcedValue(boolean b) {
        forcedValue = b;
    }

    public static synchronized boolean isEnabled(Context context) {
        // This check comes before the forced value, so setForcedValue has no effect on these
        // versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) return true;
        return (forcedValue != null) ? forcedValue : readSwitch(context);
    }

    public static synchronized boolean readSwitch(Context context) {
        try {
            if (switchCache == null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    switchCache = true;
                    return true;
                }
                if (context != null) {
                    ContentResolver resolver = context.getApplicationContext().getContentResolver();
                    // getInt without a default value throws when the key is absent, and the catch
                    // below absorbs that.
                    int v = Settings.Global.getInt(resolver, "oplus_customize_system_stable_plan_switch");
                    // Only a stored 0 turns the switch off; any other number, such as 2 or -1,
                    // counts as on.
                    if (v == 0) {
                        switchCache = false;
                    } else {
                        switchCache = true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // A missing context or an unreadable setting counts as enabled
        if (switchCache == null) {
            switchCache = true;
        }
        // The cache is never cleared, so changes to the setting after the first read are not seen
        // for the life of the class.
        return switchCache;
    }
}
