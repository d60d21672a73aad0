/*
 * Holds one red-point entry: id, display type, content text, priority, url, jump text and a
 * separate key string, under protostuff tags 1 to 7. Setters store values as given, and toString
 * prints every field, quoting the string ones.
 */
package com.heytap.instant.game.web.proto.voucher;

import io.protostuff.Tag;

public class RedPointInfo {

    /**
     * 红点id
     */
    @Tag(1)
    private String redId;
    /**
     * 红点展示类型
     */
    @Tag(2)
    private String type;
    /**
     * 红点内容说明
     */
    @Tag(3)
    private String contentDesc;
    /**
     * 优先级
     */
    @Tag(4)
    private Integer priority;
    /**
     * url地址
     */
    @Tag(5)
    private String url;
    /**
     * 跳转描述
     */
    @Tag(6)
    private String jumpDesc;
    /**
     * redIdKey has no comment of its own. It is stored apart from redId, and each travels under
     * its own tag, 1 and 7.
     */
    @Tag(7)
    private String redIdKey;

    public String getContentDesc() {
        return contentDesc;
    }

    public String getJumpDesc() {
        return jumpDesc;
    }

    /**
     * priority is a boxed Integer and is null when absent, so any ordering by priority must handle
     * null before comparing.
     */
    public Integer getPriority() {
        return priority;
    }

    public String getRedId() {
        return redId;
    }

    public String getRedIdKey() {
        return redIdKey;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setJumpDesc(String jumpDesc) {
        this.jumpDesc = jumpDesc;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public void setRedIdKey(String redIdKey) {
        this.redIdKey = redIdKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "RedPointInfo{" +
                "redId='" + redId + '\'' +
                ", type='" + type + '\'' +
                ", contentDesc='" + contentDesc + '\'' +
                ", priority=" + priority +
                ", url='" + url + '\'' +
                ", jumpDesc='" + jumpDesc + '\'' +
                ", redIdKey='" + redIdKey + '\'' +
                '}';
    }
}
