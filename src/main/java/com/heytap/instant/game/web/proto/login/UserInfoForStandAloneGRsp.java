/*
 * Response message returning an error code and message, the user's basic info and an app info
 * object as protostuff fields 1 to 4; it only stores values.
 */
package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

public class UserInfoForStandAloneGRsp {


    // 错误码 0 表示成功
    @Tag(1)
    private String errCode;

    // 错误的描述信息
    @Tag(2)
    private String errMsg;

    // 玩家的基本信息
    @Tag(3)
    private UserBasicInfoP userInfo;

    /**
     * AppInfoP declares no fields, so this slot carries nothing beyond being present or null.
     */
    @Tag(4)
    private AppInfoP appInfo;

    public AppInfoP getAppInfo() {
        return appInfo;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public UserBasicInfoP getUserInfo() {
        return userInfo;
    }

    public void setAppInfo(AppInfoP appInfo) {
        this.appInfo = appInfo;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setUserInfo(UserBasicInfoP userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Nested objects print via their own toString; an AppInfoP falls back to Object's
        // class-name-and-hash form since it defines none.
        return "UserInfoForStandAloneGRsp{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", userInfo=" + userInfo +
                ", appInfo=" + appInfo +
                '}';
    }
}
