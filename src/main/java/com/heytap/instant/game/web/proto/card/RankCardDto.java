/*
 * Adds one list of games to BaseCardDto, under tag 51.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * A card of ranked games.
 */
public class RankCardDto extends BaseCardDto {
    @Tag(51)
    private List<GameDto> games;

    public List<GameDto> getGames() {
        return games;
    }
}
