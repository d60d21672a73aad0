/*
 * Holds a process-wide debug flag that starts off and can only be turned on; a query reports true
 * only when LogConfig also reports enabled.
 */
package app.logging;

import app.logsupport.LogConfig;

public class DebugLogGate {
    private static volatile boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        if (!enabled) {
            return false;
        } else {
            return LogConfig.isEnabled();
        }
    }
}
