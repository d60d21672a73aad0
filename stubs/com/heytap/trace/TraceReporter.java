package com.heytap.trace;

// Stand-in for the tracing SDK's reporter: the sampling ratio in percent and where finished segments go.
public interface TraceReporter {

    Integer sampleRatio();

    void upload(TraceSegment segment);
}
