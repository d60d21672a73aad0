/*
 * Pairs a game tag's numeric id with its name, as tags 1 and 2 on the wire.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

/**
 * A tag of a game.
 */
public class GameTagDto {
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
