/*
 * Maps one rank entry's user profile to and from JSON with Gson, each field under the key of its
 * own name. Gson reads and writes the fields directly, so fields with only a setter, such as
 * birthday or sign, still travel in the JSON; code can read back just age, avatar, location, nick
 * name and sex.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * 排行榜用户的平台信息
 */
public class JsonRankUserInfo {

    /**
     * The annotation fixes the JSON key, so renaming the Java field does not change what is read
     * or written.
     */
    @SerializedName("uid")
    private String uid;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("sex")
    private String sex;

    /**
     * Boxed like robotFlg and the two times, so a key absent from the JSON leaves null rather than
     * 0, and callers must check before unboxing.
     */
    @SerializedName("age")
    private Integer age;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("location")
    private String location;

    @SerializedName("constellation")
    private String constellation;

    @SerializedName("sign")
    private String sign;

    @SerializedName("robotFlg")
    private Integer robotFlg;

    @SerializedName("lastLoginTime")
    private Long lastLoginTime;

    @SerializedName("lastLogoutTime")
    private Long lastLogoutTime;

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLocation() {
        return location;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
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

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastLogoutTime(Long lastLogoutTime) {
        this.lastLogoutTime = lastLogoutTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRobotFlg(Integer robotFlg) {
        this.robotFlg = robotFlg;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
