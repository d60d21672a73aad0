/*
 * Profile of a user shown in a rank, decoded only: basic details, a robot flag, and last login and
 * logout times. Every field is boxed or a string, so any of them can be null.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

/**
 * A ranked user's profile.
 */
public class UserInfo {
    @Tag(1)
    private String uid;

    @Tag(2)
    private String avatar;

    @Tag(3)
    private String nickName;

    @Tag(4)
    private String sex;

    /**
     * Sent on its own next to birthday; nothing here derives one from the other.
     */
    @Tag(5)
    private Integer age;

    @Tag(6)
    private String birthday;

    @Tag(7)
    private String location;

    @Tag(8)
    private String constellation;

    @Tag(9)
    private String sign;

    /**
     * An Integer flag rather than a boolean, unlike the isRobot Boolean of UserInfoDtoP.
     */
    @Tag(10)
    private Integer robotFlg;

    /**
     * Login and logout times are separate boxed values, and either may be null.
     */
    @Tag(11)
    private Long lastLoginTime;

    @Tag(12)
    private Long lastLogoutTime;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public Integer getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLocation() {
        return location;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSign() {
        return sign;
    }

    public Integer getRobotFlg() {
        return robotFlg;
    }

    public Long getLastLoginTime() {
        return lastLoginTime;
    }

    public Long getLastLogoutTime() {
        return lastLogoutTime;
    }
}
