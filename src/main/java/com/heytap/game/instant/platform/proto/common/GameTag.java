package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * A tag of a game, as the platform server gives it.
 */
public class GameTag {
    @Tag(1)
    private Long id;

    @Tag(2)
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
