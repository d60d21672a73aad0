/*
 * Reports a created battle with its participants, the game being played, a status string, a
 * location and a mode code, as a protostuff message under tags 1 to 6. The four-argument
 * constructor fills battleID, userInfoList, gameInfoDtoP and location; status stays null and code
 * keeps its starting value of 0.
 */
package com.oppo.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

public class InviteMatchRspDtoP {

    /**
     * 创建的桌子号
     */
    @Tag(1)
    private String battleID;

    /**
     * 参与战斗的所有用户列表，可以多次收到
     */
    @Tag(2)
    private List<InviteUserInfoP> userInfoList;

    /**
     * 游戏信息
     */
    @Tag(3)
    private GameInfoDtoP gameInfoDtoP;

    @Tag(4)
    private String status;

    /**
     * Primitive int, so an unset location reads as 0.
     */
    @Tag(5)
    private int location;

    /**
     * Both constructors leave this initial 0 in place; because the type is boxed, setCode(null)
     * can still make it null, and callers unboxing it must allow for that.
     */
    @Tag(6)
    private Integer code=0;//0老版本默认正常匹配， 1. 邀请和分享， 2. 重战

    public InviteMatchRspDtoP() {
    }

    /**
     * Assigns the given list by reference, so later changes to that list show through
     * getUserInfoList.
     */
    public InviteMatchRspDtoP(String battleID, List<InviteUserInfoP> userInfoList, GameInfoDtoP gameInfoDtoP, int location) {
        this.battleID = battleID;
        this.userInfoList = userInfoList;
        this.location = location;
        this.gameInfoDtoP = gameInfoDtoP;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getBattleID() {
        return battleID;
    }

    public void setBattleID(String battleID) {
        this.battleID = battleID;
    }

    public List<InviteUserInfoP> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<InviteUserInfoP> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public GameInfoDtoP getGameInfoDtoP() {
        return gameInfoDtoP;
    }

    public void setGameInfoDtoP(GameInfoDtoP gameInfoDtoP) {
        this.gameInfoDtoP = gameInfoDtoP;
    }

    @Override
    public String toString() {
        // Nests the toString of each InviteUserInfoP and of the GameInfoDtoP, so one line can grow
        // long.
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
