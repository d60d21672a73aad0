/*
 * Adds a list of activity-area entries to the base card. Tag 51 must not clash with any tag in
 * BaseCardDto, because inherited and own fields go into one message.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class ActivityAreaCardDto extends BaseCardDto {
    @Tag(51)
    private List<ActivityAreaDto> activityAreaDtos;

    public List<ActivityAreaDto> getActivityAreaDtos() {
        return activityAreaDtos;
    }

    public void setActivityAreaDtos(List<ActivityAreaDto> activityAreaDtos) {
        this.activityAreaDtos = activityAreaDtos;
    }

    /**
     * Prefixes the parent's string, so base card fields print before the list.
     */
    @Override
    public String toString() {
        return super.toString() + "ActivityAreaCardDto{" +
                "activityAreaInfos=" + activityAreaDtos +
                '}';
    }
}
