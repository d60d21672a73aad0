/*
 * Pairs a name and a single TaskItemDto with a start and end time, as a ResourceDto. All four
 * values pass through plain accessors; no code here compares the two times or requires the item to
 * be set.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

public class ResourceTimeDto extends ResourceDto {
    private long endTime;

    private TaskItemDto item;

    private long startTime;

    private String name;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public TaskItemDto getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setItem(TaskItemDto item) {
        this.item = item;
    }

    public void setName(String name) {
        this.name = name;
    }
}
