/*
 * Wraps one list entry as a protostuff message. The entry can hold a Rank, a Banner or a GameCard,
 * together with a numeric type, a Long id and an odsId string.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

public class Element {
    /**
     * This is a boxed Integer, so an unset type is null. Nothing in this class checks that it
     * matches the non-null member among rank, banner and gameCard.
     */
    @Tag(1)
    private Integer type;

    @Tag(2)
    private Rank rank;

    @Tag(3)
    private Banner banner;

    @Tag(4)
    private GameCard gameCard;

    /**
     * id is a boxed Long and odsId is a string. They are set independently, and either may be
     * null.
     */
    @Tag(5)
    private Long id;

    @Tag(6)
    private String odsId;

    public Banner getBanner() {
        return banner;
    }

    public GameCard getGameCard() {
        return gameCard;
    }

    public Long getId() {
        return id;
    }

    public String getOdsId() {
        return odsId;
    }

    public Rank getRank() {
        return rank;
    }

    public Integer getType() {
        return type;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setGameCard(GameCard gameCard) {
        this.gameCard = gameCard;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Element{" +
                "type=" + type +
                ", rank=" + rank +
                ", banner=" + banner +
                ", gameCard=" + gameCard +
                ", id=" + id +
                ", odsId='" + odsId + '\'' +
                '}';
    }
}
