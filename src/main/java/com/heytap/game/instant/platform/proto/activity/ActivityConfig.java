/*
 * A read-only protostuff message: every field has only a getter, so its values come from decoding
 * a server answer, matched field by field by tag number.
 */
package com.heytap.game.instant.platform.proto.activity;

import io.protostuff.Tag;

import java.util.List;

/**
 * One running activity: its period, the events it counts and the games it is limited to.
 */
public class ActivityConfig {
    @Tag(1)
    private String activityId;

    @Tag(2)
    private Long startDate;

    /**
     * Both dates are boxed Longs and are null when the message omits them.
     */
    @Tag(3)
    private Long endDate;

    @Tag(4)
    private List<Integer> eventTypeList;

    @Tag(5)
    private boolean gameLimited;

    @Tag(6)
    private List<String> gameList;

    public String getActivityId() {
        return activityId;
    }

    public Long getStartDate() {
        return startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public List<Integer> getEventTypeList() {
        return eventTypeList;
    }

    public boolean isGameLimited() {
        return gameLimited;
    }

    public List<String> getGameList() {
        return gameList;
    }
}
