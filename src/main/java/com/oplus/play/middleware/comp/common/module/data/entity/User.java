/*
 * Holds one user's profile, login credentials and follow counts, both as a Room row in tbl_user
 * keyed by id and as a Serializable object that can be passed whole. Most members are plain
 * getters and setters over private fields. A few getters change values on read: uid becomes an
 * empty string when null, and confirmTransform becomes false when null. getNonEmptyNickName falls
 * back to the display phone. classifyByAge lives only in memory and drives isChild and isTeen.
 * cloneUser and the copy constructor build a shallow copy through the getters, so the changes
 * those getters make carry into the copy.
 */
package com.oplus.play.middleware.comp.common.module.data.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import converter.DateTypeConverter;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "tbl_user")
public class User implements Serializable {
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    private String id;
    @ColumnInfo(name = "oppo_token")
    @NonNull
    private String oppoToken;
    @ColumnInfo(name = "platform_token")
    private String platformToken;
    @ColumnInfo(name = "nick_name")
    private String nickName;
    @ColumnInfo(name = "sex")
    private String sex;
    @ColumnInfo(name = "age")
    private Integer age;
    @ColumnInfo(name = "avatar_url")
    private String avatarUrl;
    @ColumnInfo(name = "invisible")
    private Boolean invisible;
    @ColumnInfo(name = "location")
    private String location;
    @ColumnInfo(name = "birthday")
    @TypeConverters(DateTypeConverter.class)
    private Date birthday;
    @ColumnInfo(name = "zodiac")
    private String zodiac;
    @ColumnInfo(name = "signature")
    private String signature;
    @ColumnInfo(name = "display_phone")
    private String displayPhone;
    /**
     * Being a primitive long, oid is 0 on a new user rather than null.
     */
    @ColumnInfo(name = "oid")
    private long oid;
    /**
     * Stored through the converter class named here, so the whole UserTags object goes into one
     * column.
     */
    @ColumnInfo(name = "user_tags")
    @TypeConverters(DateTypeConverter.class)
    private UserTags userTags;
    @ColumnInfo(name = "aid")
    private String aid;
    @ColumnInfo(name = "uid")
    private String uid;
    @NonNull
    @ColumnInfo(name = "followingCount")
    private Integer followingCount;
    @NonNull
    @ColumnInfo(name = "followerCount")
    private Integer followerCount;
    @NonNull
    @ColumnInfo(name = "followEachOtherCount")
    private Integer followEachOtherCount;
    @NonNull
    @ColumnInfo(name = "constellation")
    private Integer constellation;
    @ColumnInfo(name = "openId")
    private String openId;
    @ColumnInfo(name = "third_token")
    private String thirdToken;
    @ColumnInfo(name = "auth_code")
    private String authCode;
    @ColumnInfo(name = "new_platform_token")
    private String newPlatformToken;
    /**
     * A primitive int can never be null, so the annotation adds nothing here; an unset login type
     * reads as 0.
     */
    @NonNull
    @ColumnInfo(name = "login_type")
    private int loginType;
    /**
     * Unlike getConfirmTransform, getAutoLogin returns the raw field, so callers that unbox it
     * must handle null on a fresh instance.
     */
    @NonNull
    @ColumnInfo(name = "auto_login")
    private Boolean autoLogin;
    @ColumnInfo(name = "register_area")
    private String registerArea;
    @ColumnInfo(name = "address")
    private String address;
    @ColumnInfo(name = "account_name")
    private String accountName;
    /**
     * The field starts at 0 until setRefreshBeginTime is called.
     */
    @NonNull
    @ColumnInfo(name = "refresh_begin_time")
    private long refreshBeginTime;
    @ColumnInfo(name = "userSign")
    private String userSign; //个性签名
    @ColumnInfo(name = "actualNickName")
    private String actualNickName;
    @ColumnInfo(name = "actualAvatar")
    private String actualAvatar;
    @NonNull
    @ColumnInfo(name = "confirmTransform")
    private Boolean confirmTransform;

    /**
     * Excluded from the table, so a user read back through Room has this null and both isChild and
     * isTeen report false until setClassifyByAge runs. Java serialization and the copy constructor
     * still carry it.
     */
    @Ignore
    private String classifyByAge;


    /**
     * Leaves every reference field null and every primitive at 0, so NOT NULL columns must be
     * filled by setters afterwards.
     */
    public User() {
    }

    /**
     * Any exception thrown while copying is printed and swallowed, and null is returned instead,
     * so callers have to check the result.
     */
    public User cloneUser(){
        try {
            return new User(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getActualAvatar() {
        return actualAvatar;
    }

    public String getActualNickName() {
        return actualNickName;
    }

    public String getAddress() {
        return address;
    }

    public Integer getAge() {
        return age;
    }

    @NonNull
    public String getAid() {
        return aid;
    }

    @NonNull
    public String getAuthCode() {
        return authCode;
    }

    public Boolean getAutoLogin() {
        return autoLogin;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public Boolean getConfirmTransform() {
        // Null-safe unboxing: both null and FALSE give false, so this never returns null even when
        // the field holds null.
        return confirmTransform != null && confirmTransform;
    }

    public Integer getConstellation() {
        return constellation;
    }

    public String getDisplayPhone() {
        return displayPhone;
    }

    public Integer getFollowEachOtherCount() {
        return followEachOtherCount;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public Integer getFollowingCount() {
        return followingCount;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public Boolean getInvisible() {
        return invisible;
    }

    public String getLocation() {
        return location;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getNewPlatformToken() {
        return newPlatformToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNonEmptyNickName() {
        // TextUtils.isEmpty treats null and "" alike. A nickName of "" with displayPhone null
        // returns null, so the result can still be empty.
        if (TextUtils.isEmpty(nickName)) {
            return getDisplayPhone();
        }
        return nickName;
    }

    public long getOid() {
        return oid;
    }

    public String getOpenId() {
        return openId;
    }

    @NonNull
    public String getOppoToken() {
        return oppoToken;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public long getRefreshBeginTime() {
        return refreshBeginTime;
    }

    public String getRegisterArea() {
        return registerArea;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    @NonNull
    public String getThirdToken() {
        return thirdToken;
    }

    @NonNull
    public String getUid() {
        // Writes "" into the field on the first read, so calling the getter changes state.
        // toString prints uid='null' before any getUid call and uid='' after one.
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    public String getUserSign() {
        return userSign;
    }

    public UserTags getUserTags() {
        return userTags;
    }

    public String getZodiac() {
        return zodiac;
    }

    public boolean isChild() {
        // Case-sensitive exact match: "child" or null gives false, and since classifyByAge holds a
        // single string, isChild and isTeen can never both be true.
        return "CHILD".equals(classifyByAge);
    }

    public boolean isTeen() {
        return "TEEN".equals(classifyByAge);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setActualAvatar(String actualAvatar) {
        this.actualAvatar = actualAvatar;
    }

    public void setActualNickName(String actualNickName) {
        this.actualNickName = actualNickName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAid(@NonNull String aid) {
        this.aid = aid;
    }

    public void setAuthCode(@NonNull String authCode) {
        this.authCode = authCode;
    }

    public void setAutoLogin(Boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }

    public void setConfirmTransform(Boolean confirmTransform) {
        this.confirmTransform = confirmTransform;
    }

    public void setConstellation(Integer constellation) {
        this.constellation = constellation;
    }

    public void setDisplayPhone(String displayPhone) {
        this.displayPhone = displayPhone;
    }

    public void setFollowEachOtherCount(Integer followEachOtherCount) {
        this.followEachOtherCount = followEachOtherCount;
    }

    public void setFollowerCount(Integer followerCount) {
        this.followerCount = followerCount;
    }

    public void setFollowingCount(Integer followingCount) {
        this.followingCount = followingCount;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setInvisible(Boolean invisible) {
        this.invisible = invisible;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setNewPlatformToken(String newPlatformToken) {
        this.newPlatformToken = newPlatformToken;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOppoToken(@NonNull String oppoToken) {
        this.oppoToken = oppoToken;
    }

    public void setPlatformToken(String platformToken) {
        this.platformToken = platformToken;
    }

    public void setRefreshBeginTime(long refreshBeginTime) {
        this.refreshBeginTime = refreshBeginTime;
    }

    public void setRegisterArea(String registerArea) {
        this.registerArea = registerArea;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setThirdToken(@NonNull String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public void setUserTags(UserTags userTags) {
        this.userTags = userTags;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters. A null confirmTransform
        // therefore prints as 'null' even though getConfirmTransform reports false.
        return "User{" +
                "id='" + id + '\'' +
                ", oppoToken='" + oppoToken + '\'' +
                ", platformToken='" + platformToken + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", age=" + age +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", invisible=" + invisible +
                ", location='" + location + '\'' +
                ", birthday=" + birthday +
                ", zodiac='" + zodiac + '\'' +
                ", signature='" + signature + '\'' +
                ", displayPhone='" + displayPhone + '\'' +
                ", oid=" + oid +
                ", userTags=" + userTags +
                ", aid='" + aid + '\'' +
                ", uid='" + uid + '\'' +
                ", followingCount=" + followingCount +
                ", followerCount=" + followerCount +
                ", followEachOtherCount=" + followEachOtherCount +
                ", constellation=" + constellation +
                ", openId='" + openId + '\'' +
                ", thirdToken='" + thirdToken + '\'' +
                ", authCode='" + authCode + '\'' +
                ", newPlatformToken='" + newPlatformToken + '\'' +
                ", loginType=" + loginType +
                ", autoLogin=" + autoLogin +
                ", registerArea='" + registerArea + '\'' +
                ", address='" + address + '\'' +
                ", accountName='" + accountName + '\'' +
                ", refreshBeginTime=" + refreshBeginTime +
                ", userSign='" + userSign + '\'' +
                ", actualNickName='" + actualNickName + '\'' +
                ", actualAvatar='" + actualAvatar + '\'' +
                ", confirmTransform='" + confirmTransform + '\'' +
                ", classifyByAge='" + classifyByAge + '\'' +
                '}';
    }


    /**
     * 复制构造函数，逐字段复制给定用户的信息。
     *
     * @param user 被复制的用户
     */
    public User(User user) {
        // References are shared, not duplicated: birthday and userTags point to the same objects
        // as the source, so mutating one user's Date or tag list changes the other's. Because
        // getUid and getConfirmTransform normalise, the copy gets "" and false where the source
        // held null, and the getUid call also writes "" into the source.
        this.id = user.getId();
        this.oppoToken = user.getOppoToken();
        this.platformToken = user.getPlatformToken();
        this.nickName = user.getNickName();
        this.sex = user.getSex();
        this.age = user.getAge();
        this.avatarUrl = user.getAvatarUrl();
        this.invisible = user.getInvisible();
        this.location = user.getLocation();
        this.birthday = user.getBirthday();
        this.zodiac = user.getZodiac();
        this.signature = user.getSignature();
        this.displayPhone = user.getDisplayPhone();
        this.oid = user.getOid();
        this.userTags = user.getUserTags();
        this.aid = user.getAid();
        this.uid = user.getUid();
        this.followingCount = user.getFollowingCount();
        this.followerCount = user.getFollowerCount();
        this.followEachOtherCount = user.getFollowEachOtherCount();
        this.constellation = user.getConstellation();
        this.openId = user.getOpenId();
        this.thirdToken = user.getThirdToken();
        this.authCode = user.getAuthCode();
        this.newPlatformToken = user.getNewPlatformToken();
        this.loginType = user.getLoginType();
        this.autoLogin = user.getAutoLogin();
        this.registerArea = user.getRegisterArea();
        this.address = user.getAddress();
        this.accountName = user.getAccountName();
        this.refreshBeginTime = user.getRefreshBeginTime();
        this.userSign = user.getUserSign();
        this.actualNickName = user.getActualNickName();
        this.actualAvatar = user.getActualAvatar();
        this.confirmTransform = user.getConfirmTransform();
        this.classifyByAge = user.getClassifyByAge();
    }
}
