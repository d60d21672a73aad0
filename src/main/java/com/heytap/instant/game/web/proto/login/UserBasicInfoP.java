/*
 * Holds the logged-in user's profile as read from the login answer: ids, a token, shown and actual
 * nickname and avatar, personal details, a phone number and two flags. All 16 fields are read
 * through getters and stored as strings or boxed types, so any missing tag reads back as null.
 */
package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

/**
 * The logged-in user's profile as the login answer gives it.
 */
public class UserBasicInfoP {
    @Tag(1)
    private String uid;

    @Tag(2)
    private String oid;

    @Tag(3)
    private String token;

    /**
     * nickName and actualNickName are separate tags, as are avatar and actualAvatar at tags 8 and
     * 9; this class keeps both values and picks neither.
     */
    @Tag(4)
    private String nickName;

    @Tag(5)
    private String actualNickName;

    @Tag(6)
    private String sex;

    @Tag(7)
    private Integer age;

    @Tag(8)
    private String avatar;

    @Tag(9)
    private String actualAvatar;

    @Tag(10)
    private String location;

    /**
     * birthday is kept as a plain String, not a date type, so any parsing is left to the caller.
     */
    @Tag(11)
    private String birthday;

    @Tag(12)
    private String constellation;

    @Tag(13)
    private String sign;

    @Tag(14)
    private String phoneNum;

    @Tag(15)
    private Boolean confirmTransform;

    @Tag(16)
    private Integer popupWindowFlag;

    public String getUid() {
        return uid;
    }

    public String getOid() {
        return oid;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getActualNickName() {
        return actualNickName;
    }

    public String getSex() {
        return sex;
    }

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getActualAvatar() {
        return actualAvatar;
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

    public String getPhoneNum() {
        return phoneNum;
    }

    public Boolean getConfirmTransform() {
        return confirmTransform;
    }

    public Integer getPopupWindowFlag() {
        return popupWindowFlag;
    }
}
