/*
 * Describes one clickable display item: a time window given by startTime and endTime, the content
 * to show, a jump target with its jump type, and an odsId string, each under its own protostuff
 * tag.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class DisplayTouchDto {

    /**
     * 展示的开始时间
     */
    @Tag(1)
    private long startTime;

    /**
     * 展示的结束时间
     */
    @Tag(2)
    private long endTime;

    /**
     * 点击展示内容
     */
    @Tag(3)
    private String content;

    /**
     * 点击展示的跳转地址
     */
    @Tag(4)
    private String jumpUrl;

    /**
     * 跳转类型
     */
    @Tag(5)
    private Integer jumpType;

    /**
     * 点击展示的ODS ID
     */
    @Tag(6)
    private String odsId;

    /**
     * startTime and endTime are primitive longs that read as 0 when unset; nothing checks that
     * startTime comes before endTime, and their unit is not fixed here.
     */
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * jumpType is boxed, so it can be null when no jump type was set, while the two time fields
     * cannot.
     */
    public Integer getJumpType() {
        return jumpType;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public String getOdsId() {
        return odsId;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    @Override
    public String toString() {
        return "DisplayTouchDto{" + "startTime=" + startTime + ", endTime=" + endTime + ", content='" + content + '\'' + ", jumpUrl='" + jumpUrl + '\''
                + ", jumpType=" + jumpType + ", odsId='" + odsId + '\'' + '}';
    }
}
