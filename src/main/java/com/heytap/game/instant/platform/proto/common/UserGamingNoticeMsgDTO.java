package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates the getters and setters. The trigger time is a boxed Long and may be null.
 */
@Getter
@Setter
public class UserGamingNoticeMsgDTO {
    /**
     * uid
     */
    @Tag(1)
    private String uid;

    /**
     * trigger time
     */
    @Tag(2)
    private Long triggerTime;
}
