/*
 * Request for the popup on a welfare reward page, carrying the user token, a package name and the
 * welfare ID as protostuff tags 1 to 3.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import io.protostuff.Tag;

/**
 * 福利投放奖励页面，弹窗请求参数。
 */
public class WelfareRewardPopupReq {
    /**
     * Stored as given with no check here, so a null or empty token reaches whatever handles the
     * request.
     */
    @Tag(1)
    private String token;

    @Tag(2)
    private String pkgName;

    /**
     * 福利ID
     */
    @Tag(3)
    private Long welfareId;

    // ------------------------ Getter Setter ------------------------

    public String getPkgName() {
        return pkgName;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns null when no welfare ID was set, because the field is a boxed Long.
     */
    public Long getWelfareId() {
        return welfareId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWelfareId(Long welfareId) {
        this.welfareId = welfareId;
    }

    // ------------------------ toString ------------------------

    @Override
    public String toString() {
        return "WelfareRewardPopupReq{" +
                "token='" + token + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", welfareId=" + welfareId +
                '}';
    }
}
