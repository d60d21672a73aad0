/*
 * Gives a video tag's name and its type, both strings, under tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

/**
 * A tag of a video.
 */
public class VideoTagInfo {
    @Tag(1)
    private String name;

    @Tag(2)
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
