/*
 * Player profile passed between the client and the platform server, under fixed tags 1 to 13. Only
 * uid, nickName, sex and avatar have setters, so they are the only fields the client can change
 * locally. All other fields are read-only after decoding.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * A user as the platform server describes a player.
 */
public class UserInfoDtoP {
    /**
     * uid and id are two separate identifiers under tags 1 and 2; neither is derived from the
     * other here.
     */
    @Tag(1)
    private String uid;

    @Tag(2)
    private String id;

    @Tag(3)
    private String nickName;

    @Tag(4)
    private String phoneNum;

    @Tag(5)
    private String sex;

    @Tag(6)
    private String avatar;

    @Tag(7)
    private String gamePlayerId;

    /**
     * Boxed Boolean read through getIsRobot; null means the flag was not sent, so unboxing it
     * directly can throw.
     */
    @Tag(8)
    private Boolean isRobot;

    @Tag(9)
    private String location;

    @Tag(10)
    private String birthday;

    @Tag(11)
    private String constellation;

    @Tag(12)
    private String sign;

    /**
     * Kept as a string, not a number; parse it where a number is needed.
     */
    @Tag(13)
    private String rate;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGamePlayerId() {
        return gamePlayerId;
    }

    public Boolean getIsRobot() {
        return isRobot;
    }

    public String getLocation() {
        return location;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSign() {
        return sign;
    }

    public String getRate() {
        return rate;
    }
}
