package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * The trigger time is a boxed Long and may be null.
 */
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(Long triggerTime) {
        this.triggerTime = triggerTime;
    }
}
