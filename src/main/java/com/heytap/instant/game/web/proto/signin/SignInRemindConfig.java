/*
 * Reminder settings for sign-in: a client-side and a server-side sign time kept as strings, a list
 * of tip entries, an on/off switch for the sign guide and a day count for it. All values are
 * tagged for protostuff and pass through the getters and setters unchanged, with no parsing or
 * range checks, so callers decide the time format and what the day count means.
 */
package com.heytap.instant.game.web.proto.signin;

import io.protostuff.Tag;

import java.util.List;

public class SignInRemindConfig {

    /**
     * Each tag number identifies its field in encoded messages, so changing a number breaks
     * reading of data already encoded under the old one.
     */
    @Tag(value = 1)
    private String clientSignTime;

    @Tag(value = 2)
    private List<SignTipDto> signTipDtoList;

    /**
     * Boxed, so null is a third state beside true and false, and unboxing it throws
     * NullPointerException.
     */
    @Tag(value = 3)
    private Boolean signGuideSwitch;

    @Tag(value = 4)
    private Integer signGuideDay;

    @Tag(value = 5)
    private String serverSignTime;

    public String getClientSignTime() {
        return clientSignTime;
    }

    public String getServerSignTime() {
        return serverSignTime;
    }

    public Integer getSignGuideDay() {
        return signGuideDay;
    }

    public Boolean getSignGuideSwitch() {
        return signGuideSwitch;
    }

    public List<SignTipDto> getSignTipDtoList() {
        return signTipDtoList;
    }

    public void setClientSignTime(String clientSignTime) {
        this.clientSignTime = clientSignTime;
    }

    public void setServerSignTime(String serverSignTime) {
        this.serverSignTime = serverSignTime;
    }

    public void setSignGuideDay(Integer signGuideDay) {
        this.signGuideDay = signGuideDay;
    }

    public void setSignGuideSwitch(Boolean signGuideSwitch) {
        this.signGuideSwitch = signGuideSwitch;
    }

    public void setSignTipDtoList(List<SignTipDto> signTipDtoList) {
        this.signTipDtoList = signTipDtoList;
    }

    @Override
    public String toString() {
        return "SignInRemindConfig{" +
                "clientSignTime='" + clientSignTime + '\'' +
                ", signTipDtoList=" + signTipDtoList +
                ", signGuideSwitch=" + signGuideSwitch +
                ", signGuideDay=" + signGuideDay +
                ", serverSignTime=" + serverSignTime +
                '}';
    }
}
