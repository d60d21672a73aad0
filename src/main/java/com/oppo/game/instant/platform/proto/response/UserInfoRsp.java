/*
 * Wraps a single UserInfoDtoP as protostuff tag 1. The field is null until set, and toString
 * prints the nested object through its own toString.
 */
package com.oppo.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;

import io.protostuff.Tag;

public class UserInfoRsp {
    @Tag(1)
    private UserInfoDtoP userInfoDto;

    @Override
    public String toString() {
        return "UserInfoRsp{" +
                "userInfoDto=" + userInfoDto +
                '}';
    }

    public UserInfoDtoP getUserInfoDto() {
        return userInfoDto;
    }

    public void setUserInfoDto(UserInfoDtoP userInfoDto) {
        this.userInfoDto = userInfoDto;
    }
}
