/*
 * Describes a regulatory ban on an app: which app, the period from startTime to endTime, a ban
 * type and a status. Unlike most response classes in this package it has no protostuff tags or
 * Swagger annotations, only plain fields, accessors and toString.
 */
package com.heytap.game.instant.platform.proto.response;

import java.util.Date;

public class RegulatoryBanRsp {

    private Long appId;

    private String appName;

    /**
     * The Date setters keep the caller's object, so mutating that Date afterwards also changes the
     * value held here.
     */
    private Date startTime;

    private Date endTime;

    private Integer banType;

    private Integer status;

    public Long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public Integer getBanType() {
        return banType;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAppId(final Long appId) {
        this.appId = appId;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setBanType(final Integer banType) {
        this.banType = banType;
    }

    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(final Date startTime) {
        this.startTime = startTime;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    /**
     * The output is labelled RegulatoryBanRspDto and prints status as banStatus, so log searches
     * must use those labels rather than the class and field names.
     */
    @Override
    public String toString() {
        return "RegulatoryBanRspDto{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", banType=" + banType +
                ", banStatus=" + status +
                '}';
    }
}
