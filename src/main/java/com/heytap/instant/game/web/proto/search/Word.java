/*
 * Carries only the text of one suggested word, under tag 1.
 */
package com.heytap.instant.game.web.proto.search;

import io.protostuff.Tag;

/**
 * A suggested search word.
 */
public class Word {
    @Tag(1)
    private String name;

    public String getName() {
        return name;
    }
}
