package trace;

import android.os.SystemClock;

import log.Logger2;

/**
 * Marks points of the start-up and game-start paths in the log, with the time since boot.
 */
public class TraceRecorder {
    private static final String TAG = "TraceRecorder";

    private static final TraceRecorder INSTANCE = new TraceRecorder();

    private TraceRecorder() {
    }

    public static TraceRecorder getInstance() {
        return INSTANCE;
    }

    public void mark(String name) {
        Logger2.info(TAG, name + " at " + SystemClock.elapsedRealtime());
    }
}
