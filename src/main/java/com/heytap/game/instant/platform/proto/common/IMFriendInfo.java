/*
 * Profile of a chat contact as sent over the wire, where the string uid and the numeric oid both
 * identify the user. Setters let the client fill or patch most fields, but nickStr and sign have
 * getters only, so they hold only what was decoded.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * A friend (or a user met in chat) as the IM server describes them.
 */
public class IMFriendInfo {
    @Tag(1)
    private String uid;

    /**
     * Boxed Long; null means no oid was sent.
     */
    @Tag(2)
    private Long oid;

    @Tag(3)
    private String nickName;

    /**
     * Separate from nickName, under its own tag; with no setter, only decoded values reach it.
     */
    @Tag(4)
    private String nickStr;

    @Tag(5)
    private String avatar;

    @Tag(6)
    private String sex;

    @Tag(7)
    private String sign;

    /**
     * Boxed Integer, so it is null when no state was sent; check for null before unboxing.
     */
    @Tag(8)
    private Integer userAccountState;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickStr() {
        return nickStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public Integer getUserAccountState() {
        return userAccountState;
    }

    public void setUserAccountState(Integer userAccountState) {
        this.userAccountState = userAccountState;
    }
}
