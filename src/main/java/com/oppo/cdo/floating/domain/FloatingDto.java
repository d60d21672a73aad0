/*
 * Serializable floating entry: an id, start and end times, a duration, the FloatingShowDto
 * describing what to show and an open-ended ext map, mapped by protostuff through @Tag numbers.
 * toString prints every field, including show through FloatingShowDto's own toString.
 */
package com.oppo.cdo.floating.domain;

import io.protostuff.Tag;

import java.util.Map;

public class FloatingDto {

    @Tag(value = 1)
    private long id;

    @Tag(value = 2)
    private long startTime;

    @Tag(value = 3)
    private long endTime;

    @Tag(value = 4)
    private long duration;

    @Tag(value = 5)
    private FloatingShowDto show;

    /**
     * ext holds values of any type as Object, so readers must cast, and it is null unless set.
     */
    @Tag(value = 6)
    private Map<String, Object> ext;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public FloatingShowDto getShow() {
        return show;
    }

    public void setShow(FloatingShowDto show) {
        this.show = show;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    /**
     * A null show or ext prints as "show=null" or "ext=null" rather than failing.
     */
    @Override
    public String toString() {
        return "FloatingDto{" +
                "id=" + id +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", duration=" + duration +
                ", show=" + show +
                ", ext=" + ext +
                '}';
    }
}
