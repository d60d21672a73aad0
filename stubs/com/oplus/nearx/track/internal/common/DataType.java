package com.oplus.nearx.track.internal.common;

// Stand-in for the tracking SDK's data channels and their numbers.
public enum DataType {
    TECH(1),
    BIZ(2);

    private final int value;

    DataType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
