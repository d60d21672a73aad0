/*
 * One rank in a response: its id, its name, a list of Game entries, a Long resourceCount and a
 * Boolean haveMore, tagged 1 to 5 for protostuff.
 */
package com.oppo.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

import java.util.List;

public class Rank {

    @Tag(1)
    private Integer rankId;

    @Tag(2)
    private List<Game> games;

    @Tag(3)
    private String rankName;

    @Tag(4)
    private Long resourceCount;

    /**
     * A Boolean, so it has three states: true, false, or null when unset.
     */
    @Tag(5)
    private Boolean haveMore;

    public Rank() {
    }

    public Integer getRankId() {
        return rankId;
    }

    public void setRankId(Integer rankId) {
        this.rankId = rankId;
    }

    public List<Game> getGames() {
        return games;
    }

    /**
     * Stores the given list itself, so later changes by the caller show up here.
     */
    public void setGames(List<Game> games) {
        this.games = games;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public Long getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(Long resourceCount) {
        this.resourceCount = resourceCount;
    }

    public Boolean getHaveMore() {
        return haveMore;
    }

    public void setHaveMore(Boolean haveMore) {
        this.haveMore = haveMore;
    }

    @Override
    public String toString() {
        // Prints games last, after the scalar fields, by calling each Game's toString through the
        // list's own toString.
        return "Rank{" +
                "rankId=" + rankId +
                ", rankName='" + rankName + '\'' +
                ", resourceCount=" + resourceCount +
                ", haveMore=" + haveMore +
                ", games=" + games +
                '}';
    }

}
