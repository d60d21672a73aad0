/*
 * Pairs a team number with the list of UserInfoDtoP entries in that team for protostuff transfer;
 * battleCampID is a primitive int, so an unset team reads as 0.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

/**
 * 战队信息对象dto
 */
public class BattleCampDtoP {
    /**
     * 队伍编号
     */
    @Tag(1)
    private int battleCampID;
    /**
     * 用户信息列表
     */
    @Tag(2)
    private List<UserInfoDtoP> userInfoDtoList;

    public int getBattleCampID() {
        return battleCampID;
    }

    public List<UserInfoDtoP> getUserInfoDtoList() {
        return userInfoDtoList;
    }

    public void setBattleCampID(int battleCampID) {
        this.battleCampID = battleCampID;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here and in toString.
     */
    public void setUserInfoDtoList(List<UserInfoDtoP> userInfoDtoList) {
        this.userInfoDtoList = userInfoDtoList;
    }

    @Override
    public String toString() {
        return "BattleCampDtoP{" +
                "battleCampID=" + battleCampID +
                ", userInfoDtoList=" + userInfoDtoList +
                '}';
    }
}
