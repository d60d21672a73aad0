/*
 * Carries only the id of the match that began, under protostuff tag 1.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * The team's matching started.
 */
public class StartMatchNotify {
    @Tag(1)
    private String matchId;

    public String getMatchId() {
        return matchId;
    }
}
