/*
 * Returns a user's basic profile as UserInfoDtoP together with IM basic info, tagged 1 and 2 for
 * protostuff; either part is null when not set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMBasicInfo;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;

import io.protostuff.Tag;

public class UserInfoRsp {

    /**
     * 用户基本信息
     */
    @Tag(1)
    private UserInfoDtoP userInfoDto;

    /**
     * IM基本信息
     */
    @Tag(2)
    private IMBasicInfo imBasicInfo;

    public IMBasicInfo getImBasicInfo() {
        return imBasicInfo;
    }

    public UserInfoDtoP getUserInfoDto() {
        return userInfoDto;
    }

    public void setImBasicInfo(final IMBasicInfo imBasicInfo) {
        this.imBasicInfo = imBasicInfo;
    }

    public void setUserInfoDto(final UserInfoDtoP userInfoDto) {
        this.userInfoDto = userInfoDto;
    }

    /**
     * Each nested object prints through its own toString, so what appears in logs depends on those
     * classes.
     */
    @Override
    public String toString() {
        return "UserInfoRsp{" + "userInfoDto=" + userInfoDto + ", imBasicInfo=" + imBasicInfo + '}';
    }
}
