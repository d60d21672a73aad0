/*
 * Describes a card of the game list: whether more games exist, its name, icon, type code,
 * description and the games, under tags 1 to 6.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

import java.util.List;

/**
 * A card of games of the game list.
 */
public class GameCard {
    /**
     * Boxed Boolean, so an absent value is null; test it with Boolean.TRUE.equals rather than
     * unboxing.
     */
    @Tag(1)
    private Boolean haveMore;

    @Tag(2)
    private String cardName;

    @Tag(3)
    private String iconUrl;

    @Tag(4)
    private Integer cardType;

    @Tag(5)
    private String cardDes;

    @Tag(6)
    private List<Game> games;

    public Boolean getHaveMore() {
        return haveMore;
    }

    public String getCardName() {
        return cardName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getCardType() {
        return cardType;
    }

    public String getCardDes() {
        return cardDes;
    }

    public List<Game> getGames() {
        return games;
    }
}
