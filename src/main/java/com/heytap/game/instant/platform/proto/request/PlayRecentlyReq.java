/*
 * Asks for part of a user's recent games, chosen by start and size, scoped by platform code and
 * region.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Asks for the games a user played lately.
 */
public class PlayRecentlyReq {
    @Tag(1)
    private String uid;

    /**
     * Primitive int; start and size both stay 0 when not set.
     */
    @Tag(2)
    private int start;

    @Tag(3)
    private int size;

    @Tag(4)
    private String platCode;

    @Tag(5)
    private String region;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
