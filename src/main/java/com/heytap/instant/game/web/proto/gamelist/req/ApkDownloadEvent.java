/*
 * Describes an event for a set of apps: a list of app ids plus an integer type code, both
 * serialized by protostuff.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

import java.util.List;

public class ApkDownloadEvent {

    @Tag(1)
    private List<Long> appIds;

    /**
     * Boxed, so type is null when unset; nothing in this class limits which codes it may hold.
     */
    @Tag(2)
    private Integer type;

    public List<Long> getAppIds() {
        return appIds;
    }

    public Integer getType() {
        return type;
    }

    public void setAppIds(List<Long> appIds) {
        this.appIds = appIds;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ApkDownloadEvent{" +
                "appIds=" + appIds +
                ", type=" + type +
                '}';
    }
}
