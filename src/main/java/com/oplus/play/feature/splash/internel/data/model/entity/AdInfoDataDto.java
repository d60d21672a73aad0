/*
 * Mutable data holder for one ad: its id, its slot, lists of exposure-start, exposure-end and
 * click report URLs, and a pass-through string. Every getter returns the stored reference and
 * every setter assigns the reference it is given, so changes a caller makes to a list are visible
 * through this object.
 */
package com.oplus.play.feature.splash.internel.data.model.entity;

import java.util.List;

public class AdInfoDataDto {
    /**
     * 广告ID
     */
    private long adId;
    /**
     * 广告位
     */
    private String adPos;
    /**
     * 广告开始曝光上报地址
     */
    private List<String> exposeBeginUrls;
    /**
     * 广告结束曝光上报地址
     */
    private List<String> exposeEndUrls;
    /**
     * 广告点击上报地址
     */
    private List<String> clickUrls;
    /**
     * 透传参数
     */
    private String transparent;

    /**
     * Leaves adId at 0 and every reference field null, for code that fills the object through the
     * setters.
     */
    public AdInfoDataDto() {
    }

    public long getAdId() {
        return adId;
    }

    public String getAdPos() {
        return adPos;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getExposeBeginUrls() {
        return exposeBeginUrls;
    }

    public List<String> getExposeEndUrls() {
        return exposeEndUrls;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setAdPos(String adPos) {
        this.adPos = adPos;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public void setExposeBeginUrls(List<String> exposeBeginUrls) {
        this.exposeBeginUrls = exposeBeginUrls;
    }

    public void setExposeEndUrls(List<String> exposeEndUrls) {
        this.exposeEndUrls = exposeEndUrls;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, and null fields appear as the text null.
        return "AdInfoDto{" +
                "adId=" + adId +
                ", adPos='" + adPos + '\'' +
                ", exposeBeginUrls=" + exposeBeginUrls +
                ", exposeEndUrls=" + exposeEndUrls +
                ", clickUrls=" + clickUrls +
                ", transparent='" + transparent + '\'' +
                '}';
    }

    /**
     * Stores each argument as given; no list is copied or checked for null.
     */
    public AdInfoDataDto(long adId, String adPos, List<String> exposeBeginUrls, List<String> exposeEndUrls, List<String> clickUrls, String transparent) {
        this.adId = adId;
        this.adPos = adPos;
        this.exposeBeginUrls = exposeBeginUrls;
        this.exposeEndUrls = exposeEndUrls;
        this.clickUrls = clickUrls;
        this.transparent = transparent;
    }
}
