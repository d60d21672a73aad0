/*
 * Response wrapping a list of UserLevelWelfareDto entries at tag 1, stored and returned by
 * reference.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

import java.util.List;

public class UserLevelWelfareRsp {
    @Tag(1)
    List<UserLevelWelfareDto> userLevelWelfareDtos;

    public List<UserLevelWelfareDto> getUserLevelWelfareDtos() {
        return this.userLevelWelfareDtos;
    }

    public void setUserLevelWelfareDtos(final List<UserLevelWelfareDto> userLevelWelfareDtos) {
        this.userLevelWelfareDtos = userLevelWelfareDtos;
    }

    @Override
    public String toString() {
        return "UserLevelWelfareRsp" +
                "{userLevelWelfareDtos=" + this.userLevelWelfareDtos +
                '}';
    }
}
