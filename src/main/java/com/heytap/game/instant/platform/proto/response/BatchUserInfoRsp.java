/*
 * Wraps a list of UserInfoDtoP entries under protostuff tag 1 as a batch user-info response, with
 * a getter, a setter and a toString for logging.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;

import io.protostuff.Tag;

import java.util.List;

public class BatchUserInfoRsp {

    @Tag(1)
    private List<UserInfoDtoP> userInfos;

    public List<UserInfoDtoP> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<UserInfoDtoP> userInfos) {
        this.userInfos = userInfos;
    }

    @Override
    public String toString() {
        return "BatchUserInfoRsp{" + "userInfos=" + userInfos + '}';
    }
}
