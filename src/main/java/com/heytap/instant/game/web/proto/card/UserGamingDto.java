package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

/**
 * How long and how often the user played a game lately.
 */
public class UserGamingDto {
    @Tag(1)
    private Integer gamingDuration;

    @Tag(2)
    private Integer sessionCount;

    @Tag(3)
    private Long updateTime;

    public Integer getGamingDuration() {
        return gamingDuration;
    }

    public Integer getSessionCount() {
        return sessionCount;
    }

    public Long getUpdateTime() {
        return updateTime;
    }
}
