/*
 * Request parameters for the beginner guide: region, platCode and client version, serialized by
 * protostuff under tags 1 to 3.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

/**
 * 新手引导
 */
public class BeginnerGuideReq {

    @Tag(1)
    private String region;

    @Tag(2)
    private String platCode;

    /**
     * An object made with new starts with 0L here, so code reading it gets a number even when no
     * version was sent; only an explicit setClientVersionCode(null) makes it null.
     */
    @Tag(3)
    private Long clientVersionCode = 0L;

    public Long getClientVersionCode() {
        return clientVersionCode;
    }

    public String getPlatCode() {
        return platCode;
    }

    public String getRegion() {
        return region;
    }

    public void setClientVersionCode(Long clientVersionCode) {
        this.clientVersionCode = clientVersionCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        return "QuitRecommendReq{" +
                "region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                ", clientVersionCode=" + clientVersionCode +
                '}';
    }
}
