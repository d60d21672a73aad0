// Stand-in for the hot-fix SDK's log: writes the SDK's messages to the Android log.
package curelib;

import android.util.Log;

public final class CureLog {

    private CureLog() {
    }

    /**
     * The message is a format string filled with the arguments, as String.format does.
     */
    public static void info(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }
}
