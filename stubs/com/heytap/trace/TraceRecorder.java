package com.heytap.trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Stand-in for the tracing SDK's recorder: keeps finished segments in memory and sends nothing.
public class TraceRecorder implements TraceReporter {

    private final Object settingStore;
    private final List<TraceSegment> segments = Collections.synchronizedList(new ArrayList<>());

    public TraceRecorder(Object settingStore) {
        this.settingStore = settingStore;
    }

    /**
     * No sampling ratio is configured, so no request is sampled.
     */
    @Override
    public Integer sampleRatio() {
        return null;
    }

    @Override
    public void upload(TraceSegment segment) {
        segments.add(segment);
    }

    /**
     * The segments recorded so far, oldest first.
     */
    public List<TraceSegment> getSegments() {
        return new ArrayList<>(segments);
    }
}
