/*
 * Response that carries a string-to-string map under protostuff tag 1.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

import java.util.Map;

public class ApkBatchDownloadTokenRsp {
    /**
     * The map is stored and returned by reference with no copy, so later changes by the caller
     * show up here, and a null map is left out of the serialized message.
     */
    @Tag(1)
    private Map<String ,String >  apkBatchToken;


    public Map<String, String> getApkBatchToken() {
        return apkBatchToken;
    }

    public void setApkBatchToken(Map<String, String> apkBatchToken) {
        this.apkBatchToken = apkBatchToken;
    }

    @Override
    public String toString() {
        return "ApkBatchDownloadTokenRsp{" +
                "apkBatchToken=" + apkBatchToken +
                '}';
    }
}
