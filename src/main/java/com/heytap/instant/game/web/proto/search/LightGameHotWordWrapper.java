/*
 * Protostuff message that carries a list of LightGameHotWord entries under tag 1; the setter
 * stores the list reference and the getter returns that same list.
 */
package com.heytap.instant.game.web.proto.search;

import io.protostuff.Tag;

import java.util.List;

public class LightGameHotWordWrapper {
    @Tag(1)
    private List<LightGameHotWord> hotWords;

    public List<LightGameHotWord> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<LightGameHotWord> hotWords) {
        this.hotWords = hotWords;
    }

    @Override
    public String toString() {
        return "LightGameHotWordWrapper{" +
            "hotWords=" + hotWords +
            '}';
    }
}
