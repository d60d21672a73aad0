/*
 * Holds four string fields, gameId, pkgName, region and platCode, as protostuff tags 1 to 4, with
 * plain accessors. toString quotes every value, so a null field prints as 'null' and an empty one
 * as ''.
 */
package com.oppo.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class MatchReq {

    @Tag(1)
    private String gameId;

    @Tag(2)
    private String pkgName;

    /**
     * region and platCode use tags 3 and 4 here but tags 6 and 5 in InviteMatchReq, so the two
     * types do not share a numbering.
     */
    @Tag(3)
    private String region;

    @Tag(4)
    private String platCode;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    @Override
    public String toString() {
        return "MatchReq{" +
                "gameId='" + gameId + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                '}';
    }
}
