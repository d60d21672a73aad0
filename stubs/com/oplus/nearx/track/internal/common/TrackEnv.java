package com.oplus.nearx.track.internal.common;

// Stand-in for the tracking SDK's environments.
public enum TrackEnv {
    RELEASE,
    TEST
}
