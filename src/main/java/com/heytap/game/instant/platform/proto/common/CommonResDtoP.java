package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * A status keyed by user id, as the summary and friend status answers list them; codes are CommonCode's.
 */
public class CommonResDtoP {
    @Tag(1)
    private String key;

    @Tag(2)
    private String code;

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }
}
