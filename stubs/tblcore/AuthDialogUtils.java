// Stand-in for the TBL web view SDK's internal log helper (named AuthDialogUtils where TBLSdk uses it): logs through the SDK's Logger when logging is on.
package tblcore;

import com.heytap.tbl.webkit.log.Logger;

public class AuthDialogUtils {

    private static volatile boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (logEnabled) {
            Logger.getInstance().d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logEnabled) {
            Logger.getInstance().i(tag, msg);
        }
    }

    /**
     * Warnings are logged even with logging off.
     */
    public static void warn(String tag, String msg) {
        Logger.getInstance().w(tag, msg);
    }

    /**
     * Errors are logged even with logging off.
     */
    public static void error(String tag, String msg) {
        Logger.getInstance().e(tag, msg);
    }
}
