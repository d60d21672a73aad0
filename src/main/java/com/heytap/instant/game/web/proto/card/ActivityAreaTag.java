package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

/**
 * A tag shown on an activity area: its text and color.
 */
public class ActivityAreaTag {
    @Tag(1)
    private String name;

    @Tag(2)
    private String color;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
