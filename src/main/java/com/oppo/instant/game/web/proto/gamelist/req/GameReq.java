/*
 * Request holding three optional strings, pkgName, region and platCode, tagged 1 to 3 for
 * protostuff.
 */
package com.oppo.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

public class GameReq {
    /**
     * Renumbering a tag makes bytes written under the old number land in a different field or be
     * skipped.
     */
    @Tag(1)
    private String pkgName;

    @Tag(2)
    private String region;

    @Tag(3)
    private String platCode;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    /**
     * Strings print quoted, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "GameReq{" +
                "pkgName='" + pkgName + '\'' +
                ", region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                '}';
    }
}
