/*
 * Names one tag group: the type number that IMTagDefineInfo entries carry in their own type field,
 * and its text.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * One group of user tags.
 */
public class IMTagGroupDefine {
    @Tag(1)
    private Integer type;

    @Tag(2)
    private String content;

    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
