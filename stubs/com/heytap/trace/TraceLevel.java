package com.heytap.trace;

// Stand-in for the tracing SDK's trace levels: how much of a request a trace keeps.
public enum TraceLevel {
    NONE,
    DEFAULT,
    HOST,
    URI,
    FULL
}
