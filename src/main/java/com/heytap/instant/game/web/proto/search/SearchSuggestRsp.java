/*
 * Holds the suggestions for a typed query: games and words, plus the sids and sourceKey strings
 * under tags 3 and 4. It uses the same Game type as SearchRsp.
 */
package com.heytap.instant.game.web.proto.search;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;

import io.protostuff.Tag;

import java.util.List;

/**
 * Suggestions while the user types: games and words.
 */
public class SearchSuggestRsp {
    @Tag(1)
    private List<Game> games;

    @Tag(2)
    private List<Word> words;

    @Tag(3)
    private String sids;

    @Tag(4)
    private String sourceKey;

    public List<Game> getGames() {
        return games;
    }

    public List<Word> getWords() {
        return words;
    }

    public String getSids() {
        return sids;
    }

    public String getSourceKey() {
        return sourceKey;
    }
}
