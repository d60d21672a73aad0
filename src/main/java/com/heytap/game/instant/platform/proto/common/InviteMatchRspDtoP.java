/*
 * Answers an invite match request with the battle id, the invited users' info, the game info, a
 * status string, an int location and an Integer code, under protostuff tags 1 to 6. The
 * four-argument constructor fills the id, users, game and location. Status stays null and code
 * keeps its initial 0 until their setters change them.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

/**
 * 邀请匹配返回的 dto
 */
public class InviteMatchRspDtoP {

    /**
     * 本次匹配对应的 id
     *
     */
    @Tag(1)
    private String battleID;

    /**
     * 用户信息
     */
    @Tag(2)
    private List<InviteUserInfoP> userInfoList;

    @Tag(3)
    private GameInfoDtoP gameInfoDtoP;


    @Tag(4)
    private String status;

    @Tag(5)
    private int location;

    /**
     * Starts at 0 under both constructors, so a new response carries 0 rather than null;
     * setCode(null) can still make it null.
     */
    @Tag(6)
    private Integer code =0;


    /**
     * Stores the caller's list reference as given, so later changes to that list show up in this
     * response.
     */
    public InviteMatchRspDtoP(String battleID, List<InviteUserInfoP> userInfoList,
                              GameInfoDtoP gameInfoDtoP, int location) {
        this.battleID = battleID;
        this.userInfoList = userInfoList;
        this.location = location;
        this.gameInfoDtoP = gameInfoDtoP;
    }

    public String getBattleID() {
        return battleID;
    }

    public Integer getCode() {
        return code;
    }

    public GameInfoDtoP getGameInfoDtoP() {
        return gameInfoDtoP;
    }

    public int getLocation() {
        return location;
    }

    public String getStatus() {
        return status;
    }

    public List<InviteUserInfoP> getUserInfoList() {
        return userInfoList;
    }


    public void setBattleID(String battleID) {
        this.battleID = battleID;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setGameInfoDtoP(
            GameInfoDtoP gameInfoDtoP) {
        this.gameInfoDtoP = gameInfoDtoP;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserInfoList(
            List<InviteUserInfoP> userInfoList) {
        this.userInfoList = userInfoList;
    }


    /**
     * Leaves battleID, userInfoList, gameInfoDtoP and status null, location 0 and code 0.
     */
    public InviteMatchRspDtoP() {

    }




    @Override
    public String toString() {
        return "InviteMatchRspDtoP{" +
                "battleID='" + battleID + '\'' +
                ", userInfoList=" + userInfoList +
                ", gameInfoDtoP=" + gameInfoDtoP +
                ", status='" + status + '\'' +
                ", location=" + location +
                ", code=" + code +
                '}';
    }
}
