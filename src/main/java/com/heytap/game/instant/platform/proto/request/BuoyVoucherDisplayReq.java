/*
 * Pairs a game package name with a user token, tags 1 and 2, for showing or hiding the floating
 * voucher; toString includes the token value in plain text.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * 浮标优惠券显示/隐藏请求实体
 */
public class BuoyVoucherDisplayReq {

    @Tag(1)
    private String pkgName;

    @Tag(2)
    private String token;

    public String getPkgName() {
        return pkgName;
    }

    public String getToken() {
        return token;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "BuoyVoucherDisplayReq{" +
                "pkgName='" + pkgName + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
