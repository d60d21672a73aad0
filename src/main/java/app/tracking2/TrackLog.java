/*
 * Wraps Android logging with a fixed prefix on every tag and takes messages as LazyMessage. Error
 * and warn always log; verbose, debug and info log only after setEnabled(true), and otherwise
 * never call the supplier, so the message is never built.
 */
package app.tracking2;

import android.util.Log;

import androidx.annotation.NonNull;

public class TrackLog {
    /**
     * Off by default and static, so one setEnabled call affects every caller.
     */
    private static boolean enabled = false;

    public static void error(String tag, @NonNull LazyMessage<String> lazyMessage) {
        Log.e("OplusTrack-" + tag, lazyMessage.get());
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void verbose(String tag, @NonNull LazyMessage<String> lazyMessage) {
        if (enabled) {
            Log.v("OplusTrack-" + tag, lazyMessage.get());
        }
    }

    public static void debug(String tag, @NonNull LazyMessage<String> lazyMessage) {
        if (enabled) {
            Log.d("OplusTrack-" + tag, lazyMessage.get());
        }
    }

    public static void warn(String tag, @NonNull LazyMessage<String> lazyMessage) {
        Log.w("OplusTrack-" + tag, lazyMessage.get());
    }

    public static void info(String tag, @NonNull LazyMessage<String> lazyMessage) {
        if (enabled) {
            Log.i("OplusTrack-" + tag, lazyMessage.get());
        }
    }
}
