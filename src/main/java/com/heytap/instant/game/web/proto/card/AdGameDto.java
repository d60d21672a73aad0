/*
 * Pairs a game with an ad as two nested messages under tags 1 and 2. Either may be null, and
 * toString prints both through their own toString.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class AdGameDto {

    @Tag(1)
    private GameDto gameDto;

    @Tag(2)
    private AdDto adDto;

    public AdDto getAdDto() {
        return adDto;
    }

    public GameDto getGameDto() {
        return gameDto;
    }

    public void setAdDto(AdDto adDto) {
        this.adDto = adDto;
    }

    public void setGameDto(GameDto gameDto) {
        this.gameDto = gameDto;
    }

    @Override
    public String toString() {
        return "AdGameDto{" +
                "gameDto=" + gameDto +
                ", adDto=" + adDto +
                '}';
    }
}
