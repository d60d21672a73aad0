/*
 * Response that carries a single token string as protostuff field 1. The setter does no checks, so
 * null or empty values pass through unchanged.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

public class ApkDownloadTokenRsp {
    @Tag(1)
    private String apkToken;

    public String getApkToken() {
        return apkToken;
    }

    public void setApkToken(String apkToken) {
        this.apkToken = apkToken;
    }

    @Override
    public String toString() {
        return "ApkDownloadTokenRsp{" +
                "apkToken='" + apkToken + '\'' +
                '}';
    }
}
