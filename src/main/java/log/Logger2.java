/*
 * Static wrappers around android.util.Log, where each level has several alias names that all route
 * to one base method (d to debug, i and log to info, w and warning to warn, e and logError to
 * error), so a change to a level belongs in that base method. Debug and verbose output depend on
 * the debugEnabled flag, which init or setDebug writes and every debug or verbose call reads.
 * Info, warn and error always print.
 */
package log;

import android.content.Context;
import android.util.Log;

/**
 * The program's logger: each call prints to the console log under its tag and returns what
 * {@link Log} returns. Debug and verbose lines are printed only while debug logging is on.
 */
public final class Logger2 {

    private static final String DEFAULT_TAG = "QgLog";
    /**
     * Volatile, so a switch made by init or setDebug on one thread is seen by log calls on any
     * other thread.
     */
    private static volatile boolean debugEnabled;

    private Logger2() {
    }

    /**
     * Sets the debug switch; called once the user has agreed to the privacy statement.
     */
    public static void init(Context context, boolean debug, String logPath) {
        debugEnabled = debug;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public static int verbose(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log;
        // with debug off nothing is printed and 0 is returned.
        return debugEnabled ? Log.v(tag, String.valueOf(msg)) : 0;
    }

    public static int debug(String tag, String msg) {
        return debugEnabled ? Log.d(tag, String.valueOf(msg)) : 0;
    }

    public static int d(String tag, String msg) {
        return debug(tag, msg);
    }

    public static int debugFormat(String tag, String format, Object... args) {
        // String.format runs before debug() checks the flag, so the message is built even with
        // debug logging off, and a format that does not match its arguments throws either way.
        return debug(tag, String.format(format, args));
    }

    public static int info(String tag, String msg) {
        return Log.i(tag, String.valueOf(msg));
    }

    public static int i(String tag, String msg) {
        return info(tag, msg);
    }

    public static int log(String tag, String msg) {
        return info(tag, msg);
    }

    public static int log(String msg) {
        // With no tag given, the line goes under DEFAULT_TAG.
        return info(DEFAULT_TAG, msg);
    }

    public static int infoFormat(String tag, String format, Object... args) {
        return info(tag, String.format(format, args));
    }

    public static int warn(String tag, String msg) {
        return Log.w(tag, String.valueOf(msg));
    }

    public static int warn(String tag, String msg, Throwable throwable) {
        return Log.w(tag, String.valueOf(msg), throwable);
    }

    public static int w(String tag, String msg) {
        return warn(tag, msg);
    }

    public static int warning(String tag, String msg) {
        return warn(tag, msg);
    }

    public static int error(String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }

    public static int error(Throwable throwable) {
        // The message is the throwable's toString text, and Log.e adds its stack trace.
        return Log.e(DEFAULT_TAG, String.valueOf(throwable), throwable);
    }

    public static int e(String tag, String msg) {
        return error(tag, msg);
    }

    public static int e(String tag, String msg, Throwable throwable) {
        // Calls Log.e itself rather than error(tag, msg), because that overload has no throwable
        // to pass on.
        return Log.e(tag, String.valueOf(msg), throwable);
    }

    public static int logError(String tag, String msg) {
        return error(tag, msg);
    }
}
