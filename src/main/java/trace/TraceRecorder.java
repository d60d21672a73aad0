package trace;

import android.os.Trace;

/**
 * Marks named points of a start in the system trace, where a trace capture shows them.
 */
public class TraceRecorder {

    private static final TraceRecorder INSTANCE = new TraceRecorder();

    public static TraceRecorder getInstance() {
        return INSTANCE;
    }

    public void mark(String name) {
        Trace.beginSection(name);
        Trace.endSection();
    }
}
