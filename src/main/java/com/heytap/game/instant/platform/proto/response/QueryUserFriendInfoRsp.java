/*
 * Carries a friend's profile to a client: ids, avatar, nickname, personal details, phone number,
 * robot and tourist flags, an account avatar flag and an account state. Protostuff encodes each
 * field under its @Tag number, and the class has no logic beyond getters, setters and toString.
 * Tags 1 to 14 match QueryUserInfoRsp field for field. After that the two differ: tag 15 here is a
 * boolean accountAvatar where that class has a String level, and tag 16 exists only here.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * 用户好友档案信息
 */
public class QueryUserFriendInfoRsp {

    // 用户唯一ID
    @Tag(1)
    private String uid;

    // 用户游戏渠道号
    @Tag(2)
    private String channelUid;

    // 头像URL
    @Tag(3)
    private String avatar;

    // 昵称
    @Tag(4)
    private String nickName;

    // 性别
    @Tag(5)
    private String sex;

    // 年龄
    @Tag(6)
    private Integer age;

    // 生日
    @Tag(7)
    private String birthday;

    // 地区
    @Tag(8)
    private String location;

    // 星座
    @Tag(9)
    private String constellation;

    // 个性签名
    @Tag(10)
    private String sign;

    // 手机号
    @Tag(11)
    private String phoneNum;

    // 是否是机器人账号
    @Tag(12)
    private boolean isRobot;

    // 是否是游客模式
    @Tag(13)
    private boolean isTourist;

    /**
     * Boxed Long, so it can be null, unlike the primitive flags and the account state, which read
     * false or 0 when unset.
     */
    @Tag(14)
    private Long oid;

    // 账号头像
    @Tag(15)
    private boolean accountAvatar;

    // 用户账号状态
    @Tag(16)
    private int userAccountState;

    /**
     * Boolean getters use the get prefix rather than is. For isRobot and isTourist the accessors
     * also drop the is, so JavaBeans-based tools see properties named robot and tourist rather
     * than the field names.
     */
    public boolean getAccountAvatar() {
        return accountAvatar;
    }

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getLocation() {
        return location;
    }

    public String getNickName() {
        return nickName;
    }

    public Long getOid() {
        return oid;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean getRobot() {
        return isRobot;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public boolean getTourist() {
        return isTourist;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Primitive int, so an unset state reads 0; its codes are not defined in this class.
     */
    public int getUserAccountState() {
        return userAccountState;
    }

    public void setAccountAvatar(boolean accountAvatar) {
        this.accountAvatar = accountAvatar;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Assigns the field without this., which works only because the parameter is named robot
     * rather than isRobot. Renaming the parameter to match the field would turn this into a
     * self-assignment with no compile error.
     */
    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Same pattern as setRobot: the parameter name tourist must stay different from the field
     * isTourist for this assignment to reach the field.
     */
    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAccountState(int userAccountState) {
        this.userAccountState = userAccountState;
    }

    @Override
    public String toString() {
        // Prints every field in tag order, with string fields in single quotes and nulls as null.
        return "QueryUserFriendInfoRsp{" +
                "uid='" + uid + '\'' +
                ", channelUid='" + channelUid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", age=" + age +
                ", birthday='" + birthday + '\'' +
                ", location='" + location + '\'' +
                ", constellation='" + constellation + '\'' +
                ", sign='" + sign + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", isRobot=" + isRobot +
                ", isTourist=" + isTourist +
                ", oid=" + oid +
                ", accountAvatar=" + accountAvatar +
                ", userAccountState=" + userAccountState +
                '}';
    }
}
