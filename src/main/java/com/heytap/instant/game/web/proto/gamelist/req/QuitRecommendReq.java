/*
 * Request carrying region, platCode, client version and a package name, each serialized by
 * protostuff under its tag.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

public class QuitRecommendReq {

    @Tag(1)
    private String region;

    @Tag(2)
    private String platCode;

    /**
     * Starts at 0L for an object made with new, rather than null.
     */
    @Tag(3)
    private Long clientVersionCode = 0L;

    /**
     * pkgName takes tag 4, after the three shared fields, and toString lists it last to match that
     * order.
     */
    @Tag(4)
    private String pkgName;

    public Long getClientVersionCode() {
        return clientVersionCode;
    }

    public String getPkgName() {
        return pkgName;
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

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Quotes the three string fields and prints clientVersionCode bare.
     */
    @Override
    public String toString() {
        return "QuitRecommendReq{" +
                "region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                ", clientVersionCode=" + clientVersionCode +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }
}
