package com.heytap.trace;

// SKELETON
public class TraceRecorder {
}
