package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * A player cancelled the matching.
 */
public class CancelMatchNotify {
    @Tag(1)
    private String uid;

    public String getUid() {
        return uid;
    }
}
