/*
 * Names the game and the matching to cancel, both as strings set before sending.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Cancels the user's matching for a game.
 */
public class CancelMatchReq {
    @Tag(1)
    private String gameId;

    @Tag(2)
    private String matchId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
