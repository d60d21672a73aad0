package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

/**
 * A tag of a game of the game list.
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
