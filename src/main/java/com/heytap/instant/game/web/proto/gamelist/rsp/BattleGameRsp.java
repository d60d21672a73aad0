package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

import java.util.List;

/**
 * The games that can be played as battles.
 */
public class BattleGameRsp {
    @Tag(1)
    private List<Game> games;

    public List<Game> getGames() {
        return games;
    }
}
