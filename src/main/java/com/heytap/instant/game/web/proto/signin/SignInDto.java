/*
 * One day's sign-in record for a user: a row id, the uid, whether that day is signed, the sign-in
 * moment as a Long, the date as a string, and the award name and count. Protostuff writes each
 * field under its tag, and the getters and setters store and return values unchanged.
 */
package com.heytap.instant.game.web.proto.signin;

import io.protostuff.Tag;

/**
 * @description: 签到DTO
 */
public class SignInDto {

    /**主键id*/
    @Tag(1)
    private Long id;

    /**用户uid*/
    @Tag(2)
    private String uid;

    /**是否签到*/
    @Tag(3)
    private boolean signIn;

    /**签到时间*/
    @Tag(4)
    private Long signinTime;

    /**签到日期*/
    @Tag(5)
    private String signinDate;

    /**奖励*/
    @Tag(6)
    private String award;

    /**奖励数量*/
    @Tag(7)
    private Long awardCount;

    public String getAward() {
        return award;
    }

    /**
     * Boxed Long that reads null when never set, so check it before adding it into a primitive
     * total.
     */
    public Long getAwardCount() {
        return awardCount;
    }

    public Long getId() {
        return id;
    }

    public String getSigninDate() {
        return signinDate;
    }

    public Long getSigninTime() {
        return signinTime;
    }

    public String getUid() {
        return uid;
    }

    /**
     * signIn is a primitive, so it reads false when never set or when absent from an incoming
     * message, unlike the boxed fields, which read null.
     */
    public boolean isSignIn() {
        return signIn;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setAwardCount(Long awardCount) {
        this.awardCount = awardCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public void setSigninDate(String signinDate) {
        this.signinDate = signinDate;
    }

    public void setSigninTime(Long signinTime) {
        this.signinTime = signinTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "SignInDto{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", signIn=" + signIn +
                ", signinTime=" + signinTime +
                ", signinDate='" + signinDate + '\'' +
                ", award='" + award + '\'' +
                ", awardCount=" + awardCount +
                '}';
    }
}
