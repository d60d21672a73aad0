package com.nearme.play.module.dialog.exitguide;

/**
 * One channel's daily limit for the exit guide: how often the dialog was shown and how often it
 * may be shown. Stored as part of ExitGuideInfo.
 */
public class ExitGuideChannelInfo {
    private long channelId;
    private int maxShowTimes;
    private int showTimes;

    public long getChannelId() {
        return this.channelId;
    }

    public int getMaxShowTimes() {
        return this.maxShowTimes;
    }

    public int getShowTimes() {
        return this.showTimes;
    }

    public void setChannelId(long j) {
        this.channelId = j;
    }

    public void setMaxShowTimes(int i) {
        this.maxShowTimes = i;
    }

    public void setShowTimes(int i) {
        this.showTimes = i;
    }
}
