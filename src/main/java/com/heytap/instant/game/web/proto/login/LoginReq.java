package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

/**
 * The hall login: the account token checked by the server, with the platform token of the last
 * login and the account's user id.
 */
public class LoginReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private String platToken;

    @Tag(3)
    private String ssoid;

    @Tag(4)
    private String apkPkgName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatToken() {
        return platToken;
    }

    public void setPlatToken(String platToken) {
        this.platToken = platToken;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getApkPkgName() {
        return apkPkgName;
    }

    public void setApkPkgName(String apkPkgName) {
        this.apkPkgName = apkPkgName;
    }

    @Override
    public String toString() {
        return "LoginReq{platToken=" + platToken + ", ssoid=" + ssoid + ", apkPkgName=" + apkPkgName + "}";
    }
}
