/*
 * Holds one page of search results under tags 1 to 6: found games, recommended games, an
 * intervention resource, an end flag, and the sids and sourceKey strings.
 */
package com.heytap.instant.game.web.proto.search;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;

import io.protostuff.Tag;

import java.util.List;

/**
 * The result of a search: the games found, games to recommend and the page state.
 */
public class SearchRsp {
    @Tag(1)
    private List<Game> games;

    @Tag(2)
    private List<Game> recommendGames;

    @Tag(3)
    private InterventionResourceDto interventionResourceDto;

    /**
     * end is boxed, so it reads as null when absent, and unboxing it then throws
     * NullPointerException.
     */
    @Tag(4)
    private Boolean end;

    @Tag(5)
    private String sids;

    @Tag(6)
    private String sourceKey;

    public List<Game> getGames() {
        return games;
    }

    public List<Game> getRecommendGames() {
        return recommendGames;
    }

    public InterventionResourceDto getInterventionResourceDto() {
        return interventionResourceDto;
    }

    public Boolean getEnd() {
        return end;
    }

    public String getSids() {
        return sids;
    }

    public String getSourceKey() {
        return sourceKey;
    }
}
