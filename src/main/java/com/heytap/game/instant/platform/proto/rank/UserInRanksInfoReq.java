/*
 * The same query as UserInRankInfoReq but over a list of games under one rank id, and without the
 * extra field.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

import java.util.List;

/**
 * Asks for the user's place in one rank of several games.
 */
public class UserInRanksInfoReq {
    @Tag(1)
    private String rankId;

    /**
     * Stored by reference; a null or empty list passes through unchecked.
     */
    @Tag(2)
    private List<String> gameIds;

    @Tag(3)
    private String region;

    @Tag(4)
    private String uid;

    /**
     * Stays 0 if setTimeStamp is never called.
     */
    @Tag(5)
    private long timeStamp;

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setGameIds(List<String> gameIds) {
        this.gameIds = gameIds;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
