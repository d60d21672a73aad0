/*
 * Pairs a friend's UserInfoDtoP profile with an IMBasicInfo record under tags 1 and 2 as one
 * response.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMBasicInfo;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;

import io.protostuff.Tag;

public class FriendInfoRsp {
    @Tag(1) private UserInfoDtoP userInfoDto;
    /**
     * Either part may be null independently of the other, and toString prints each through its own
     * toString or as null.
     */
    @Tag(2) private IMBasicInfo imBasicInfo;

    public UserInfoDtoP getUserInfoDto() {
        return userInfoDto;
    }

    public void setUserInfoDto(UserInfoDtoP userInfoDto) {
        this.userInfoDto = userInfoDto;
    }

    public IMBasicInfo getImBasicInfo() {
        return imBasicInfo;
    }

    public void setImBasicInfo(IMBasicInfo imBasicInfo) {
        this.imBasicInfo = imBasicInfo;
    }

    @Override
    public String toString() {
        return "FriendInfoRsp{" + "userInfoDto=" + userInfoDto + ", imBasicInfo=" + imBasicInfo + '}';
    }
}
