/*
 * Request that writes the user's rank entry: user, game, rank id and region pick the entry, and
 * dataType with the integer list param carry the values. It has setters only, so it is built and
 * sent, never read back here.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

import java.util.List;

/**
 * Updates the user's entry in a game's rank.
 */
public class UpdRankReq {
    @Tag(1)
    private String uid;

    @Tag(2)
    private String gameId;

    @Tag(3)
    private int dataType;

    @Tag(4)
    private String region;

    @Tag(5)
    private String rankId;

    /**
     * The setter keeps the list passed in without copying it, so later changes to that list before
     * sending show up in the request.
     */
    @Tag(6)
    private List<Integer> param;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setParam(List<Integer> param) {
        this.param = param;
    }
}
