/*
 * Carries one sign-in activity's data: identifiers, name and content, activity and sign-in time
 * bounds, a signedToday flag, two counters, and a list of SignPrizeDto entries that each hold
 * PrizeDto lists. Fields map to protostuff tags 1 to 13 in declaration order. Ids and times are
 * boxed Long and null when absent, while signedToday, totalTimes and continuousTime are primitives
 * that default to false and 0.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import io.protostuff.Tag;

import java.util.List;

public class IeActivitySignDto {

    @Tag(1)
    private Long signInId;

    @Tag(2)
    private Long actId;

    @Tag(3)
    private String actName;

    @Tag(4)
    private String signInContent;

    @Tag(5)
    private Long actStartTime;

    @Tag(6)
    private Long actEndTime;

    /**
     * signInEndTime carries tag 7 and signInStartTime carries tag 8. The tag numbers fix the wire
     * layout, and nothing in this class checks that the start is before the end.
     */
    @Tag(7)
    private Long signInEndTime;

    @Tag(8)
    private Long signInStartTime;

    /**
     * signType is a boxed Integer whose values this class does not interpret. It is null when
     * unset.
     */
    @Tag(9)
    private Integer signType;

    @Tag(10)
    private boolean signedToday;

    /**
     * Primitive int counters: a message omitting tag 11 or 12 yields 0, so a 0 cannot be told
     * apart from a value that was never sent.
     */
    @Tag(11)
    private int totalTimes;

    @Tag(12)
    private int continuousTime;

    /**
     * The list is stored by reference, so later changes to it are visible through getSignPrizes.
     * toString renders it recursively through SignPrizeDto, its PrizeDto list, and their
     * KeBiConfigDto and AdFreeConfigDto values.
     */
    @Tag(13)
    private List<SignPrizeDto> signPrizes;

    public Long getActEndTime() {
        return actEndTime;
    }

    public Long getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public Long getActStartTime() {
        return actStartTime;
    }

    public int getContinuousTime() {
        return continuousTime;
    }

    public String getSignInContent() {
        return signInContent;
    }

    public Long getSignInEndTime() {
        return signInEndTime;
    }

    public Long getSignInId() {
        return signInId;
    }

    public Long getSignInStartTime() {
        return signInStartTime;
    }

    public List<SignPrizeDto> getSignPrizes() {
        return signPrizes;
    }

    public Integer getSignType() {
        return signType;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public boolean isSignedToday() {
        return signedToday;
    }

    public void setActEndTime(Long actEndTime) {
        this.actEndTime = actEndTime;
    }

    public void setActId(Long actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setActStartTime(Long actStartTime) {
        this.actStartTime = actStartTime;
    }

    public void setContinuousTime(int continuousTime) {
        this.continuousTime = continuousTime;
    }

    public void setSignInContent(String signInContent) {
        this.signInContent = signInContent;
    }

    public void setSignInEndTime(Long signInEndTime) {
        this.signInEndTime = signInEndTime;
    }

    public void setSignInId(Long signInId) {
        this.signInId = signInId;
    }

    public void setSignInStartTime(Long signInStartTime) {
        this.signInStartTime = signInStartTime;
    }

    public void setSignPrizes(List<SignPrizeDto> signPrizes) {
        this.signPrizes = signPrizes;
    }

    public void setSignType(Integer signType) {
        this.signType = signType;
    }

    public void setSignedToday(boolean signedToday) {
        this.signedToday = signedToday;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    @Override
    public String toString() {
        return "IeActivitySignDto{" +
                "signInId=" + signInId +
                ", actId=" + actId +
                ", actName='" + actName + '\'' +
                ", signInContent='" + signInContent + '\'' +
                ", actStartTime=" + actStartTime +
                ", actEndTime=" + actEndTime +
                ", signInEndTime=" + signInEndTime +
                ", signInStartTime=" + signInStartTime +
                ", signType=" + signType +
                ", signedToday=" + signedToday +
                ", totalTimes=" + totalTimes +
                ", continuousTime=" + continuousTime +
                ", signPrizes=" + signPrizes +
                '}';
    }
}
