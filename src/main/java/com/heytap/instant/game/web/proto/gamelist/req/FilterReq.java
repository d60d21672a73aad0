/*
 * Request holding a list of package names to filter along with region, platCode and client
 * version, serialized by protostuff under tags 1 to 4.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

import java.util.List;

public class FilterReq {

    /**
     * pkgNames, region and platCode have package-private access, so classes in this package can
     * read and write them directly, bypassing the accessors.
     */
    @Tag(1)
    List<String> pkgNames;

    @Tag(2)
    String region;

    @Tag(3)
    String platCode;

    /**
     * Starts at 0L for an object made with new, rather than null.
     */
    @Tag(4)
    private Long clientVersionCode = 0L;

    public Long getClientVersionCode() {
        return clientVersionCode;
    }

    public List<String> getPkgNames() {
        return pkgNames;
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

    public void setPkgNames(List<String> pkgNames) {
        this.pkgNames = pkgNames;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        return "FilterReq{" +
                "pkgNames=" + pkgNames +
                ", region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                ", clientVersionCode=" + clientVersionCode +
                '}';
    }
}
