/*
 * Groups a list of Game objects as protostuff fields under a rank id and name. It also carries a
 * total resourceCount, a haveMore flag and an icon URL.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

import java.util.List;

public class Rank {
    @Tag(1)
    private Integer rankId;

    /**
     * The games list is kept by reference, and its size need not equal resourceCount, because
     * nothing in this class ties the two together.
     */
    @Tag(2)
    private List<Game> games;

    @Tag(3)
    private String rankName;

    @Tag(4)
    private Long resourceCount;

    /**
     * This is a boxed Boolean, so it can be true, false or null. Unboxing a null in a condition
     * throws NullPointerException.
     */
    @Tag(5)
    private Boolean haveMore;

    @Tag(6)
    private String iconUrl;

    public List<Game> getGames() {
        return games;
    }

    public Boolean getHaveMore() {
        return haveMore;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getRankId() {
        return rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public Long getResourceCount() {
        return resourceCount;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public void setHaveMore(Boolean haveMore) {
        this.haveMore = haveMore;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRankId(Integer rankId) {
        this.rankId = rankId;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setResourceCount(Long resourceCount) {
        this.resourceCount = resourceCount;
    }
    @Override
    public String toString() {
        // Prints every Game in the list through Game.toString, so a long list produces a very long
        // string.
        return "Rank{" +
                "rankId=" + rankId +
                ", rankName='" + rankName + '\'' +
                ", resourceCount=" + resourceCount +
                ", haveMore=" + haveMore +
                ", iconUrl='" + iconUrl + '\'' +
                ", games='" + games + '\'' +
                '}';
    }
}
