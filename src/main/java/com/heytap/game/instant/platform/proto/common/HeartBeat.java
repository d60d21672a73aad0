/*
 * Keeps the connection alive; it carries only a timestamp, which goes out as 0 unless set.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * Keeps the hall connection alive.
 */
public class HeartBeat {
    @Tag(1)
    private long timeStamp;

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
