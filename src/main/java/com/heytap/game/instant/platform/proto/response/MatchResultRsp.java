package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.MatchResultDtoP;

import io.protostuff.Tag;

/**
 * The result of a matching, with the address of the game server to connect to.
 */
public class MatchResultRsp {
    @Tag(1)
    private MatchResultDtoP matchResult;

    @Tag(2)
    private String url;

    @Tag(3)
    private boolean ssl;

    public MatchResultDtoP getMatchResult() {
        return matchResult;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSsl() {
        return ssl;
    }
}
