/*
 * Request for where one user stands in a single rank of one game, scoped by region, with a
 * timestamp and free-form extra text; it is built through setters only.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

/**
 * Asks for the user's place in one rank of a game.
 */
public class UserInRankInfoReq {
    @Tag(1)
    private String uid;

    @Tag(2)
    private String gameId;

    @Tag(3)
    private String rankId;

    @Tag(4)
    private String region;

    /**
     * Primitive long, so 0 goes out when it is not set.
     */
    @Tag(5)
    private long timeStamp;

    @Tag(6)
    private String extra;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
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
