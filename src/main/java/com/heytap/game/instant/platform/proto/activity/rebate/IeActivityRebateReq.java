/*
 * Request message carrying pkgName, appId and token under protostuff tags 1, 2 and 3, with plain
 * accessors and a toString that lists all three.
 */
package com.heytap.game.instant.platform.proto.activity.rebate;

import io.protostuff.Tag;

public class IeActivityRebateReq {
    @Tag(1)
    private String pkgName;
    /**
     * appId is a boxed Long with no initializer, so it stays null until set or read from a message
     * that contains tag 2. Callers that unbox it must check for null first.
     */
    @Tag(2)
    private Long appId;
    @Tag(3)
    private String token;

    public Long getAppId() {
        return appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getToken() {
        return token;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "IeActivityRebateReq{" +
                "pkgName='" + pkgName + '\'' +
                ", appId=" + appId +
                ", token='" + token + '\'' +
                '}';
    }
}
