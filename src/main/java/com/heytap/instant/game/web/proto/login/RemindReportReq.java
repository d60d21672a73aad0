/*
 * Request message carrying a token, an APK package name and a boxed integer type as protostuff
 * fields 1 to 3, with plain accessors.
 */
package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

public class RemindReportReq {


    @Tag(1)
    private String token;

    @Tag(2)
    private String apkPkgName;

    /**
     * Boxed Integer, so a request that omits the type yields null here, and unboxing it into an
     * int would throw NullPointerException.
     */
    @Tag(3)
    private Integer type;

    public String getApkPkgName() {
        return apkPkgName;
    }

    public String getToken() {
        return token;
    }

    public Integer getType() {
        return type;
    }

    public void setApkPkgName(String apkPkgName) {
        this.apkPkgName = apkPkgName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RemindReportReq{" +
                "token='" + token + '\'' +
                ", apkPkgName='" + apkPkgName + '\'' +
                ", type=" + type +
                '}';
    }
}
