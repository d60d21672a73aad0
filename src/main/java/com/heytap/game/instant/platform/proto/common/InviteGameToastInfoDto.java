/*
 * Carries what an invite toast shows: the inviting user's uid, nickname, avatar and sex, plus the
 * battle id and game info, all serialized by protostuff under tags 1 to 6. SysMsgTypeDef names
 * this class as the content for INVITE_BATTLE_TOAST system messages, so it travels as the payload
 * of a SysMsgDTO.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * 需要展示的 toast 内容
 */
public class InviteGameToastInfoDto {

    /**
     * 发起用户的 uid
     */
    @Tag(1)
    private String uid;

    /**
     * 发起用户的昵称
     */
    @Tag(2)
    private String nickName;

    /**
     * 发起用户的 头像
     */
    @Tag(3)
    private String avatar;

    /**
     * 发起用户的 性别
     */
    @Tag(4)
    private String sex;

    /**
     * Tag numbers, not field names, identify each field in the protostuff encoding, so renumbering
     * or reusing a tag breaks data written with the old layout.
     */
    @Tag(5)
    private String battleId;

    @Tag(6)
    private GameInfoDtoP gameInfoDtoP;

    public String getAvatar() {
        return avatar;
    }

    public String getBattleId() {
        return battleId;
    }

    public GameInfoDtoP getGameInfoDtoP() {
        return gameInfoDtoP;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setGameInfoDtoP(
            GameInfoDtoP gameInfoDtoP) {
        this.gameInfoDtoP = gameInfoDtoP;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * String fields are wrapped in quotes, but gameInfoDtoP is printed through its own toString,
     * so a null game info shows as null without quotes.
     */
    @Override
    public String toString() {
        return "InviteGameToastInfoDto{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", battleId='" + battleId + '\'' +
                ", gameInfoDtoP=" + gameInfoDtoP +
                '}';
    }
}
