/*
 * Wraps one MatchResultDtoP as protostuff tag 1. The getter returns null until the setter or
 * deserialization fills the field, and toString shows the nested object's own text.
 */
package com.oppo.game.instant.platform.proto.response;

import com.oppo.game.instant.platform.proto.common.MatchResultDtoP;

import io.protostuff.Tag;

public class MatchResultRsp {

    @Tag(1)
    private MatchResultDtoP matchResult;

    @Override
    public String toString() {
        return "MatchResultRsp{" +
                "matchResult=" + matchResult +
                '}';
    }

    public MatchResultDtoP getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(MatchResultDtoP matchResult) {
        this.matchResult = matchResult;
    }
}
