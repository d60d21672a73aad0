package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * One tag a user can be given, within its group (type).
 */
public class IMTagDefineInfo {
    @Tag(1)
    private Integer tagId;

    @Tag(2)
    private Integer type;

    @Tag(3)
    private String content;

    public Integer getTagId() {
        return tagId;
    }

    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
