/*
 * Carries one activity-area entry: a picture, a tag list, start, end and current timestamps, a
 * jump action, tracking identifiers and an optional dynamic icon. Every field is a boxed type or a
 * reference, so any of them can be null when unset, and readers must null-check before unboxing.
 * Protostuff writes each field under its @Tag number and skips null fields, so those numbers form
 * the wire contract.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class ActivityAreaDto {
    @Tag(1)
    private String picUrl;   //图片链接地址

    /**
     * Writing the tag as value = 2 is the same as Tag(2). The list stays null, not empty, until it
     * is set.
     */
    @Tag(value = 2)
    private List<ActivityAreaTag> activityAreaTags;

    @Tag(3)
    private Long startTime; //活动开始时间

    @Tag(4)
    private Long endTime; //活动结束时间

    /**
     * Boxed like startTime and endTime, so unboxing any of the three into a long throws
     * NullPointerException when that field was never set.
     */
    @Tag(5)
    private Long currentTime; //当前时间

    @Tag(6)
    private String gameIcon; //潜在游戏的ICON

    /**
     * Null, not false, when unset, so a test such as Boolean.TRUE.equals(countDownTime) avoids an
     * unboxing error; jumpState has the same rule.
     */
    @Tag(7)
    private Boolean countDownTime; //是否展示倒计时
    @Tag(8)
    private Boolean jumpState;
    @Tag(9)
    private String actionParam; //跳转参数
    /**
     * Read together with actionParam (tag 9), but the two setters are independent, so one may be
     * present without the other.
     */
    @Tag(10)
    private Integer actionType; //跳转类型
    @Tag(11)
    private String title; //副标题
    /**
     * This class only stores deliveryId and odsId and never reads them.
     */
    @Tag(12)
    private String deliveryId;
    @Tag(13)
    private String odsId;
    @Tag(14)
    private String apkGuideJump;
    /**
     * Nested message written as its own field under tag 15; when it is null the field is left out.
     */
    @Tag(15)
    private DynamicIconDto dynamicIconDto; //apk动态图标

    public String getActionParam() {
        return actionParam;
    }

    public Integer getActionType() {
        return actionType;
    }

    public List<ActivityAreaTag> getActivityAreaTags() {
        return activityAreaTags;
    }

    public String getApkGuideJump() {
        return apkGuideJump;
    }

    public Boolean getCountDownTime() {
        return countDownTime;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public DynamicIconDto getDynamicIconDto() {
        return dynamicIconDto;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public Boolean getJumpState() {
        return jumpState;
    }

    public String getOdsId() {
        return odsId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setActivityAreaTags(List<ActivityAreaTag> activityAreaTags) {
        this.activityAreaTags = activityAreaTags;
    }

    public void setApkGuideJump(String apkGuideJump) {
        this.apkGuideJump = apkGuideJump;
    }

    public void setCountDownTime(Boolean countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDynamicIconDto(DynamicIconDto dynamicIconDto) {
        this.dynamicIconDto = dynamicIconDto;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setJumpState(Boolean jumpState) {
        this.jumpState = jumpState;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists all fifteen fields and prints null for unset ones. The tag list and dynamicIconDto
     * render through their own toString.
     */
    @Override
    public String toString() {
        return "ActivityAreaDto{" +
                "picUrl='" + picUrl + '\'' +
                ", activityAreaTags=" + activityAreaTags +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", currentTime=" + currentTime +
                ", gameIcon='" + gameIcon + '\'' +
                ", countDownTime=" + countDownTime +
                ", jumpState=" + jumpState +
                ", actionParam='" + actionParam + '\'' +
                ", actionType=" + actionType +
                ", title='" + title + '\'' +
                ", deliveryId='" + deliveryId + '\'' +
                ", odsId='" + odsId + '\'' +
                ", apkGuideJump='" + apkGuideJump + '\'' +
                ", dynamicIconDto=" + dynamicIconDto +
                '}';
    }
}
