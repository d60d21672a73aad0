/*
 * Request message with pkgName, appId and token under protostuff tags 1 to 3. These are the same
 * field types and tags as IeActivityRebateReq, so both classes produce the same wire layout.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import io.protostuff.Tag;

public class IeActivitySignReq {
    @Tag(1)
    private String pkgName;
    /**
     * appId is a boxed Long and stays null until set or decoded from a message containing tag 2.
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
