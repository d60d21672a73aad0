/*
 * Groups the users on one side of a battle under a numeric camp ID; MatchResultDtoP carries a list
 * of these camps.
 */
package com.oppo.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

public class BattleCampDtoP {

    /**
     * Primitive int, so an unset camp ID reads as 0 rather than null.
     */
    @Tag(1)
    private int battleCampID;

    /**
     * 阵容中的用户列表
     */
    @Tag(2)
    private List<UserInfoDtoP> userInfoDtoList;

    public int getBattleCampID() {
        return battleCampID;
    }

    public void setBattleCampID(int battleCampID) {
        this.battleCampID = battleCampID;
    }

    public List<UserInfoDtoP> getUserInfoDtoList() {
        return userInfoDtoList;
    }

    public void setUserInfoDtoList(List<UserInfoDtoP> userInfoDtoList) {
        this.userInfoDtoList = userInfoDtoList;
    }
}
