package com.heytap.game.instant.platform.proto.activity;

import io.protostuff.Tag;

/**
 * Asks for the activities configured for a channel and client version.
 */
public class ActivityConfigReq {
    @Tag(1)
    private int channel;

    @Tag(2)
    private int clientVersion;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }
}
