/*
 * Request naming a single package together with region, platCode and client version, each
 * serialized by protostuff under its tag.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

public class ForceRecommendReq {

    @Tag(1)
    private String pkgName;

    @Tag(2)
    private String region;

    @Tag(3)
    private String platCode;

    /**
     * Starts at 0L for an object made with new, so reading it gives a number unless a caller sets
     * null.
     */
    @Tag(4)
    private Long clientVersionCode = 0L;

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
     * Unlike the other non-string value, clientVersionCode is printed inside single quotes, e.g.
     * clientVersionCode='0'.
     */
    @Override
    public String toString() {
        return "GameReq{" +
                "pkgName='" + pkgName + '\'' +
                ", region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                ", clientVersionCode='" + clientVersionCode + '\'' +
                '}';
    }
}
