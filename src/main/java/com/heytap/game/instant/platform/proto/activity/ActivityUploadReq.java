/*
 * A write-only protostuff request: callers fill it through the setters, and the encoder writes
 * each field under its tag number, so renumbering a tag changes what the receiver decodes.
 */
package com.heytap.game.instant.platform.proto.activity;

import io.protostuff.Tag;

import java.util.List;

/**
 * Reports one event of the user to the activities it counts for.
 */
public class ActivityUploadReq {
    @Tag(1)
    private String uid;

    @Tag(2)
    private int channel;

    @Tag(3)
    private long eventTime;

    /**
     * Int and long fields that are never set keep zero, and object fields stay null.
     */
    @Tag(4)
    private int eventType;

    @Tag(5)
    private String pkgName;

    @Tag(6)
    private List<String> activityIdList;

    @Tag(7)
    private int clientVersion;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * The list is stored as given rather than copied, so later changes to it show in the request.
     */
    public void setActivityIdList(List<String> activityIdList) {
        this.activityIdList = activityIdList;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }
}
