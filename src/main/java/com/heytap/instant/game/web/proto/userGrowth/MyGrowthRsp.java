/*
 * Growth value response. The field is boxed, so it is null when the server omits it.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

/**
 * The user's growth value.
 */
public class MyGrowthRsp {
    @Tag(1)
    private Long growth;

    public Long getGrowth() {
        return growth;
    }
}
