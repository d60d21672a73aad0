/*
 * Logging helpers. debug writes to the "EnvCheck" tag only when enabled is set, and splits long
 * messages into 1024-character pieces. error always logs, under a tag naming the calling class,
 * method and line taken from the stack.
 */
package envcheck;

import android.util.Log;

public class EnvLogger {

    private static boolean enabled ;

    public static void debug(String message) {
        if (enabled) {
            // Example: a 2500-character message is logged as chunks of 1024, 1024 and 452
            // characters.
            if (message.length() < 1024) {
                Log.d("EnvCheck", message);
                return;
            }
            while (true) {
                String sub = message;
                if (sub.length() > 1024) {
                    String newSub = message.substring(0, 1024);
                    // substring drops only the leading piece, which is logged below.
                    message = message.substring(1024);
                    Log.d("EnvCheck", newSub);
                } else {
                    Log.d("EnvCheck", message);
                    return;
                }
            }
        }
    }

    public static void error(String message) {
        Log.e("EnvCheck_" + getCallerTag(), message);
    }

    private static String getCallerTag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Index 4 relies on a fixed stack depth, so that it is the frame that called error.
        // Reaching getCallerTag by another path picks a different frame.
        StackTraceElement caller = trace[4];
        if (caller == null) {
            return "EnvCheck";
        }
        String callerClz = caller.getClassName();
        // The tag uses the simple class name, e.g. a call from envcheck.CpuInfoReader.parseStream
        // gives "EnvCheck_CpuInfoReader.parseStream(Line:n)".
        return String.format("%s.%s(Line:%d)", new Object[]{callerClz.substring(callerClz.lastIndexOf(".") + 1), caller.getMethodName(), Integer.valueOf(caller.getLineNumber())});
    }
}
