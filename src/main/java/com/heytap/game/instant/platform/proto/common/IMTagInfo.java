package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * A tag given to a user, with how many times it was given.
 */
public class IMTagInfo {
    @Tag(1)
    private Integer id;

    @Tag(2)
    private Integer type;

    @Tag(3)
    private String content;

    @Tag(4)
    private Integer count;

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Integer getCount() {
        return count;
    }
}
