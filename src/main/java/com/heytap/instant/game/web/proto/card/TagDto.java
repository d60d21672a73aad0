/*
 * Describes one tag with its id, name, light and dark icon addresses, a jump link and a scrKey
 * value, carried by protostuff under tags 1 to 6.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class TagDto {

    /**
     * 标签id
     */
    @Tag(1)
    private long tagId;

    /**
     * 标签name
     */
    @Tag(2)
    private String tagName;

    /**
     * 标签ICON
     */
    @Tag(3)
    private String tagIconUrl;

    /**
     * 跳转地址
     */
    @Tag(4)
    private String oap;

    /**
     * 标签暗黑ICON
     */
    @Tag(5)
    private String tagDarkIconUrl;

    /**
     * 标签scrKey
     */
    @Tag(6)
    private String scrKey;

    public String getOap() {
        return oap;
    }

    /**
     * The getter and setter keep the scrKey spelling, which forms the bean property name.
     */
    public String getScrKey() {
        return scrKey;
    }

    /**
     * The dark and regular icon addresses are set independently, so either may be null while the
     * other is present.
     */
    public String getTagDarkIconUrl() {
        return tagDarkIconUrl;
    }

    public String getTagIconUrl() {
        return tagIconUrl;
    }

    /**
     * tagId is a primitive long, so a tag with no id reads as 0 instead of null, and that can't be
     * told apart from an explicit zero.
     */
    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setOap(String oap) {
        this.oap = oap;
    }

    public void setScrKey(String scrKey) {
        this.scrKey = scrKey;
    }

    public void setTagDarkIconUrl(String tagDarkIconUrl) {
        this.tagDarkIconUrl = tagDarkIconUrl;
    }

    public void setTagIconUrl(String tagIconUrl) {
        this.tagIconUrl = tagIconUrl;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return "TagDto{" +
                "tagId=" + tagId +
                ", tagName='" + tagName + '\'' +
                ", tagIconUrl='" + tagIconUrl + '\'' +
                ", oap='" + oap + '\'' +
                ", tagDarkIconUrl='" + tagDarkIconUrl + '\'' +
                ", scrKey='" + scrKey + '\'' +
                '}';
    }
}
