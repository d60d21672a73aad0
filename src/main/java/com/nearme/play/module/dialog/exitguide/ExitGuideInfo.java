/*
 * Holds a list of ExitGuideChannelInfo items with a start and an end time, through plain getters
 * and setters; getInfoList returns the stored list itself, so changes made through it affect this
 * object.
 */
package com.nearme.play.module.dialog.exitguide;

import java.util.List;

public class ExitGuideInfo {
    private long endTime;
    private List<ExitGuideChannelInfo> items;
    private long startTime;

    public long getEndTime() {
        return this.endTime;
    }

    public List<ExitGuideChannelInfo> getInfoList() {
        return this.items;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long j) {
        this.endTime = j;
    }

    public void setItems(List<ExitGuideChannelInfo> list) {
        this.items = list;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }
}
