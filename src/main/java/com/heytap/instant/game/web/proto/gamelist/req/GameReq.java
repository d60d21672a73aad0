/*
 * Request for one game by package name, with region, platCode, client version and a token string,
 * serialized by protostuff under tags 1 to 5. getSignParam returns pkgName itself, so the package
 * name serves both as a field and as the sign parameter.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

public class GameReq {

    @Tag(1)
    private String pkgName;

    @Tag(2)
    private String region;

    @Tag(3)
    private String platCode;

    @Tag(4)
    private Long clientVersionCode = 0L;

    /**
     * Tag 5; the string built by toString does not include this field.
     */
    @Tag(5)
    private String token;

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

    /**
     * Returns pkgName unchanged, so whatever is set as the package name is also the sign
     * parameter, e.g. pkgName "com.a.b" yields "com.a.b".
     */
    public String getSignParam() {
        return pkgName;
    }

    public String getToken() {
        return token;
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

    public void setToken(String token) {
        this.token = token;
    }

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
