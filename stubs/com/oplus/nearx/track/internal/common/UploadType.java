package com.oplus.nearx.track.internal.common;

// Stand-in for the tracking SDK's upload kinds and their numbers.
public enum UploadType {
    TIMING(1),
    HASH(2);

    private final int value;

    UploadType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
