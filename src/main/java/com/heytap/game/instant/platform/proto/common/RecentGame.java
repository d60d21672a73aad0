/*
 * One entry of the recently played list: the game, the time of the last battle and the user's
 * match counts.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * A game the user played lately, with the user's record in it.
 */
public class RecentGame {
    @Tag(1)
    private GameInfoDtoP game;

    /**
     * Boxed Long, so it is null when the server sends no time.
     */
    @Tag(2)
    private Long lastBattleTime;

    /**
     * count, winCount and loseCount are independent fields; nothing here checks that wins and
     * losses add up to count.
     */
    @Tag(3)
    private Integer count;

    @Tag(4)
    private Integer winCount;

    @Tag(5)
    private Integer loseCount;

    public GameInfoDtoP getGame() {
        return game;
    }

    public Long getLastBattleTime() {
        return lastBattleTime;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getWinCount() {
        return winCount;
    }

    public Integer getLoseCount() {
        return loseCount;
    }
}
