package com.heytap.instant.game.web.proto.snippet;

import io.protostuff.Tag;

/**
 * The head of a snippet page.
 */
public class Header {
    @Tag(1)
    private String title;

    public String getTitle() {
        return title;
    }
}
