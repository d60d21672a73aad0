/*
 * Holds one event resource: a name, a description, a list of TaskItemDto entries and a start and
 * end time, each read and written through plain accessors. No check ties endTime to startTime, and
 * setItems stores the caller's list as is.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class GameEventDto extends ResourceDto {
    private List<TaskItemDto> items;

    private String name;

    private String desc;

    private long endTime;

    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public List<TaskItemDto> getItems() {
        return items;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setItems(List<TaskItemDto> items) {
        this.items = items;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
