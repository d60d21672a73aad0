/*
 * Request message combining the caller fields pkgName, appId and token (tags 1 to 3) with actId
 * and signInId (tags 4 and 5). The last two are Long fields of the same names and types that
 * IeActivitySignDto carries. toString lists all five fields.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import io.protostuff.Tag;

public class IeSignReq {
    @Tag(1)
    private String pkgName;

    @Tag(2)
    private Long appId;

    @Tag(3)
    private String token;

    /**
     * actId and signInId are boxed and stay null if unset. This class does no checking, so a
     * request missing either one still serializes, and any validation has to happen where it is
     * read.
     */
    @Tag(4)
    private Long actId;

    @Tag(5)
    private Long signInId;

    public Long getActId() {
        return actId;
    }

    public Long getAppId() {
        return appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public Long getSignInId() {
        return signInId;
    }

    public String getToken() {
        return token;
    }

    public void setActId(Long actId) {
        this.actId = actId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSignInId(Long signInId) {
        this.signInId = signInId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "IeSignReq{" +
                "pkgName='" + pkgName + '\'' +
                ", appId=" + appId +
                ", token='" + token + '\'' +
                ", actId=" + actId +
                ", signInId=" + signInId +
                '}';
    }
}
