/*
 * Holds global on/off flags for physics logging and drawing, and writes debug messages to the
 * Android log, by default under the PhysicsWorld tag.
 */
package physics;

import android.util.Log;

public class PhysicsLog {
    public static boolean logEnabled = false;
    public static boolean drawEnabled = false;

    public static boolean isDrawEnabled() {
        return drawEnabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void log(String message) {
        logWithTag("PhysicsWorld", message);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, message);
    }
}
