/*
 * Carries one user's sign-in state for the current round: the round's start and end dates as
 * strings, the per-day sign-in records, the award configuration, the current time, the extra-award
 * index, a jump level, the streak count, the reminder subscription flag and the nested reminder
 * settings. Every field is a protostuff-tagged property with a plain getter and setter and no
 * checks, so any of them reads null until set. Lists and the Date are stored and returned as the
 * same references the caller passes in.
 */
package com.heytap.instant.game.web.proto.signin;

import io.protostuff.Tag;

import java.util.Date;
import java.util.List;

/**
 * @description: 当前轮次签到记录
 */
public class CurrentTurnSignInDto {

    /**用户uid*/
    @Tag(1)
    private String uid;

    /**
     * 当前轮次活动起始日期
     */
    @Tag(2)
    private String beginDate;

    /**
     * 当前轮次活动截止日期
     */
    @Tag(3)
    private String endDate;

    /**签到记录*/
    @Tag(4)
    private List<SignInDto> signIns;

    /**当前轮次的签到奖励配置*/
    @Tag(5)
    private List<SignInAwardConfigItemDto> awardConfigs;

    /**当前日期*/
    @Tag(6)
    private Date currentTime;


    /**
     * 当前额外奖励序号
     */
    @Tag(7)
    private Integer extraAwardSequence;

    /**跳转等级*/
    @Tag(8)
    private String level;

    /**连签天数*/
    @Tag(9)
    private Integer continuousSignInTimes;

    /**是否订阅签到提醒*/
    @Tag(10)
    private Boolean subscriptRemind;

    /**
     * Tag(value = 11) means the same as Tag(11); the reminder settings object is serialized as a
     * nested message under this number.
     */
    @Tag(value = 11)
    private SignInRemindConfig signInRemindConfig;


    /**
     * Returns the stored list itself, so adding to or removing from the result changes this DTO.
     */
    public List<SignInAwardConfigItemDto> getAwardConfigs() {
        return awardConfigs;
    }

    public String getBeginDate() {
        return beginDate;
    }

    /**
     * May return null; unboxing it straight to an int throws NullPointerException when the streak
     * was never set.
     */
    public Integer getContinuousSignInTimes() {
        return continuousSignInTimes;
    }

    /**
     * Date is mutable and is returned without copying, so calling setTime on the result alters
     * this object's value.
     */
    public Date getCurrentTime() {
        return currentTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getExtraAwardSequence() {
        return extraAwardSequence;
    }

    public String getLevel() {
        return level;
    }

    public SignInRemindConfig getSignInRemindConfig() {
        return signInRemindConfig;
    }

    public List<SignInDto> getSignIns() {
        return signIns;
    }

    /**
     * Boxed flag with three states (true, false, or null when never filled in);
     * Boolean.TRUE.equals avoids unboxing a null.
     */
    public Boolean getSubscriptRemind() {
        return subscriptRemind;
    }

    public String getUid() {
        return uid;
    }

    public void setAwardConfigs(List<SignInAwardConfigItemDto> awardConfigs) {
        this.awardConfigs = awardConfigs;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setContinuousSignInTimes(Integer continuousSignInTimes) {
        this.continuousSignInTimes = continuousSignInTimes;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExtraAwardSequence(Integer extraAwardSequence) {
        this.extraAwardSequence = extraAwardSequence;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSignInRemindConfig(SignInRemindConfig signInRemindConfig) {
        this.signInRemindConfig = signInRemindConfig;
    }

    public void setSignIns(List<SignInDto> signIns) {
        this.signIns = signIns;
    }

    public void setSubscriptRemind(Boolean subscriptRemind) {
        this.subscriptRemind = subscriptRemind;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Lists and the nested reminder settings are rendered through their own toString, so the
        // output grows with the number of records.
        return "CurrentTurnSignInDto{" +
                "uid='" + uid + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", signIns=" + signIns +
                ", awardConfigs=" + awardConfigs +
                ", currentTime=" + currentTime +
                ", extraAwardSequence=" + extraAwardSequence +
                ", level='" + level + '\'' +
                ", continuousSignInTimes=" + continuousSignInTimes +
                ", subscriptRemind=" + subscriptRemind +
                ", signInRemindConfig=" + signInRemindConfig +
                '}';
    }
}
