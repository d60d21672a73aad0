/*
 * Names the app by id and the ban type to lift; unlike the ban-add request, its two fields carry
 * no protostuff @Tag annotations.
 */
package com.heytap.game.instant.platform.proto.request;

/**
 * 解封请求
 * */
public class RegulatoryBanCancelReq {

    //app id
    private Long appId;

    //封禁类型
    private Integer banType;

    public Long getAppId() {
        return appId;
    }

    public Integer getBanType() {
        return banType;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setBanType(Integer banType) {
        this.banType = banType;
    }
}
