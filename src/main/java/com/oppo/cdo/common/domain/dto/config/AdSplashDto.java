/*
 * Serializable description of one splash ad: what to show and where, start and end times, two MD5
 * strings and three tracking URL lists, with a plain getter and setter per field. Protostuff maps
 * fields by their @Tag numbers rather than by name or declaration order.
 */
package com.oppo.cdo.common.domain.dto.config;

import io.protostuff.Tag;

import java.util.List;

public class AdSplashDto {
    /**
     * Tag numbers 1 to 17 are each field's wire identity; changing or reusing one breaks data
     * written with the old numbering, and new fields need fresh numbers.
     */
    @Tag(1)
    private long adId;
    @Tag(2)
    private String title;
    @Tag(3)
    private String desc;
    @Tag(4)
    private String showType;
    @Tag(5)
    private String showUrl;
    /**
     * showTime is a plain int whose unit this class does not fix; it is 0 when absent.
     */
    @Tag(6)
    private int showTime;
    @Tag(7)
    private String jumpUrl;
    @Tag(8)
    private long startTime;
    @Tag(9)
    private long endTime;
    @Tag(10)
    private boolean skip;
    /**
     * One MD5 string for the shown content and one for showUrl; nothing here computes or checks
     * them.
     */
    @Tag(11)
    private String showContentMd5;
    @Tag(12)
    private String showUrlMd5;
    /**
     * The three URL lists stay null unless set or filled by deserialization, so callers must
     * handle null as well as empty.
     */
    @Tag(13)
    private List<String> exposeBeginUrls;
    @Tag(14)
    private List<String> exposeEndUrls;
    @Tag(15)
    private List<String> clickUrls;
    /**
     * transparent is an opaque string to this class; it is only stored and returned.
     */
    @Tag(16)
    private String transparent;
    @Tag(17)
    private String adPos;

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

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

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public String getShowContentMd5() {
        return showContentMd5;
    }

    public void setShowContentMd5(String showContentMd5) {
        this.showContentMd5 = showContentMd5;
    }

    public String getShowUrlMd5() {
        return showUrlMd5;
    }

    public void setShowUrlMd5(String showUrlMd5) {
        this.showUrlMd5 = showUrlMd5;
    }

    /**
     * Getters return the stored list itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<String> getExposeBeginUrls() {
        return exposeBeginUrls;
    }

    public void setExposeBeginUrls(List<String> exposeBeginUrls) {
        this.exposeBeginUrls = exposeBeginUrls;
    }

    public List<String> getExposeEndUrls() {
        return exposeEndUrls;
    }

    public void setExposeEndUrls(List<String> exposeEndUrls) {
        this.exposeEndUrls = exposeEndUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public String getAdPos() {
        return adPos;
    }

    public void setAdPos(String adPos) {
        this.adPos = adPos;
    }
}
