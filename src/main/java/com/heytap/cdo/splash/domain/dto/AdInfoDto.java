/*
 * Plain data holder for the ad details carried by a splash entry: an id, a position string, URL
 * lists for exposure start, exposure end and clicks, and a transparent string. The protostuff @Tag
 * numbers, not declaration order, identify each field when serialized, so a tag must not be
 * renumbered once data is exchanged. For example, clickUrls is declared before the exposure lists
 * yet carries tag 5.
 */
package com.heytap.cdo.splash.domain.dto;

import io.protostuff.Tag;

import java.util.List;

public class AdInfoDto {
    @Tag(1)
    private long adId;
    @Tag(2)
    private String adPos;
    @Tag(5)
    private List<String> clickUrls;
    @Tag(3)
    private List<String> exposeBeginUrls;
    @Tag(4)
    private List<String> exposeEndUrls;
    @Tag(6)
    private String transparent;

    public long getAdId() {
        return adId;
    }

    public String getAdPos() {
        return adPos;
    }

    /**
     * The URL lists are stored and returned by reference and stay null until set.
     */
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

    public void setAdId(long adId2) {
        adId = adId2;
    }

    public void setAdPos(String adPos2) {
        adPos = adPos2;
    }

    public void setClickUrls(List<String> clickUrls2) {
        clickUrls = clickUrls2;
    }

    public void setExposeBeginUrls(List<String> exposeBeginUrls2) {
        exposeBeginUrls = exposeBeginUrls2;
    }

    public void setExposeEndUrls(List<String> exposeEndUrls2) {
        exposeEndUrls = exposeEndUrls2;
    }

    public void setTransparent(String transparent2) {
        transparent = transparent2;
    }

    public String toString() {
        return "AdInfoDto{adId=" + adId + ", adPos='" + adPos + '\'' + ", exposeBeginUrls=" + exposeBeginUrls + ", exposeEndUrls=" + exposeEndUrls + ", clickUrls=" + clickUrls + ", transparent='" + transparent + '\'' + '}';
    }
}
