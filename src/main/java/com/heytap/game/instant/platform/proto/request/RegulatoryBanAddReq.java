/*
 * Carries one regulatory ban to add: an instruction id, the target app by id, name and record id,
 * a ban type code, a reason and a start and end time, as protostuff fields tagged 1 to 8.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.Date;

/**
 * There is no toString override, so printing an instance gives the default class name and hash
 * code.
 */
public class RegulatoryBanAddReq {

    @Tag(1)
    private Long instructionId;
    
    //游戏id
    @Tag(2)
    private Long appId;

    //app名称
    @Tag(3)
    private String appName;

    @Tag(4)
    private String appRecordId;

    //封禁类型
    @Tag(5)
    private Integer banType;

    //处罚原因
    @Tag(6)
    private String banReason;

    /**
     * startTime and endTime are mutable java.util.Date objects; the getters and setters hand over
     * the same instance, so changing a returned Date changes this request.
     */
    @Tag(7)
    private Date startTime;

    @Tag(8)
    private Date endTime;


    public Long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppRecordId() {
        return appRecordId;
    }

    public String getBanReason() {
        return banReason;
    }

    public Integer getBanType() {
        return banType;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Long getInstructionId() {
        return instructionId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppRecordId(String appRecordId) {
        this.appRecordId = appRecordId;
    }

    public void setBanReason(String banReason) {
        this.banReason = banReason;
    }

    public void setBanType(Integer banType) {
        this.banType = banType;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setInstructionId(Long instructionId) {
        this.instructionId = instructionId;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
