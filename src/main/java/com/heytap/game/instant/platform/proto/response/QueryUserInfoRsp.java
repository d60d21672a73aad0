/*
 * Carries one user's profile to a client: ids, avatar, nickname, personal details, phone number,
 * robot and tourist flags, and a level. Protostuff encodes it by its @Tag numbers. Tags 1 to 14
 * match those of QueryUserFriendInfoRsp, while tag 15 here is a String level. The class holds data
 * only, filled through setters and read through getters.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class QueryUserInfoRsp {

    // 用户唯一id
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
     * The only boxed id, so it can be null, while the two boolean flags read false when unset.
     */
    @Tag(14)
    private Long oid;

    // 等级
    @Tag(15)
    private String level;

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

    /**
     * Accessors follow alphabetical field names rather than tag order.
     */
    public String getLevel() {
        return level;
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

    /**
     * Named getRobot instead of isRobot, so bean-based mappers expose the property as robot.
     */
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

    public void setLevel(String level) {
        this.level = level;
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
     * Writes isRobot without this., which works only because the parameter name robot differs from
     * the field name.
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
     * Same reliance on the parameter name tourist differing from the field isTourist.
     */
    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints level as a quoted String after oid; a null level prints as null.
        return "QueryUserInfoRsp{" +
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
                ", level='" + level + '\'' +
                '}';
    }
}
