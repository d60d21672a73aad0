/*
 * Asks for one page of a game's rank. start and size choose the page, and region, timestamp and
 * extra qualify the query. Every field is set through a setter, and none is read here.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Asks for one page of a game's rank.
 */
public class RankInfoReq {
    @Tag(1)
    private String gameId;

    @Tag(2)
    private String rankId;

    @Tag(3)
    private int start;

    @Tag(4)
    private int size;

    @Tag(5)
    private String region;

    /**
     * Primitive long, sent as 0 when setTimeStamp is not called.
     */
    @Tag(6)
    private long timeStamp;

    /**
     * Free-form string passed through as given.
     */
    @Tag(7)
    private String extra;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
