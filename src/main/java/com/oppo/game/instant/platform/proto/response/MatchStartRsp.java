/*
 * Holds a matchId and a primitive int code under protostuff tags 1 and 2, and also implements
 * java.io.Serializable. Because code is primitive, an unset code reads as 0 rather than null.
 */
package com.oppo.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.io.Serializable;

public class MatchStartRsp implements Serializable {

    @Tag(1)
    private String matchId;

    @Tag(2)
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public String toString() {
        return "MatchStartRsp{" +
                "matchId='" + matchId + '\'' +
                ", code=" + code +
                '}';
    }
}
