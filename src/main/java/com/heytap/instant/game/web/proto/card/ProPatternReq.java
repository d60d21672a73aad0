/*
 * Request body that pairs per-game play records with a list of game ids already played, carried as
 * protostuff lists under tags 1 and 2. Either list may be null when the sender leaves it out, and
 * the setters keep the caller's list instead of copying it.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class ProPatternReq {

    @Tag(1)
    private List<GamePlayDto> gamePlayDtos;

    @Tag(2)
    private List<Long> alreadyPlayGameIds;

    public List<Long> getAlreadyPlayGameIds() {
        return alreadyPlayGameIds;
    }

    public List<GamePlayDto> getGamePlayDtos() {
        return gamePlayDtos;
    }

    public void setAlreadyPlayGameIds(List<Long> alreadyPlayGameIds) {
        this.alreadyPlayGameIds = alreadyPlayGameIds;
    }

    public void setGamePlayDtos(List<GamePlayDto> gamePlayDtos) {
        this.gamePlayDtos = gamePlayDtos;
    }

    @Override
    public String toString() {
        return "ProPatternReq{" +
                "gamePlayDtos=" + gamePlayDtos +
                ", alreadyPlayGameIds=" + alreadyPlayGameIds +
                '}';
    }
}
