/*
 * Keeps one process-wide on/off flag that starts off; the Context arguments are accepted but never
 * read.
 */
package app.logging;

import android.content.Context;

public class LogSwitch {
    private static volatile boolean enabled = false;

    public static synchronized void setEnabled(Context context, boolean bl) {
        enabled = bl;
    }

    public static synchronized boolean isEnabled(Context context) {
        return enabled;
    }
}
