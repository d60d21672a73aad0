/*
 * Gathers anti-addiction settings into one protostuff response: strategy objects for tourist and
 * minor play, holiday data, two integer control types for players who are not real-name verified
 * or not logged in, and a privacy statement address. The class only stores and returns these
 * values; picking a strategy from them is left to its readers.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class PreventAddictionConfigRsp {

    @Tag(1)
    private TouristControlStrategyRsp touristControlStrategy; //游客模式防沉迷记录

    @Tag(2)
    private ChildrenControlStrategyRsp childrenControlStrategy;//未成年防沉迷策略

    /**
     * Like the other two nested objects, this is null until set, so readers must null-check it
     * before use.
     */
    @Tag(3)
    private HolidayInfoRsp holidayInfo;

    /**
     * Both control types are primitive ints that read 0 when never set, and this class does not
     * define what each number means.
     */
    @Tag(4)
    private int unRealNameControlType; //非实名制用户玩游戏的防沉迷控制策略

    @Tag(5)
    private int unLoginGameControlType;//非登陆用户玩游戏的防沉迷控制方式

    /**
     * Stored as a plain string with no format check.
     */
    @Tag(6)
    private String privacyStatementAddr;//游戏隐私声明的地址

    public ChildrenControlStrategyRsp getChildrenControlStrategy() {
        return childrenControlStrategy;
    }

    public HolidayInfoRsp getHolidayInfo() {
        return holidayInfo;
    }

    public String getPrivacyStatementAddr() {
        return privacyStatementAddr;
    }

    public TouristControlStrategyRsp getTouristControlStrategy() {
        return touristControlStrategy;
    }

    public int getUnLoginGameControlType() {
        return unLoginGameControlType;
    }

    public int getUnRealNameControlType() {
        return unRealNameControlType;
    }

    public void setChildrenControlStrategy(ChildrenControlStrategyRsp childrenControlStrategy) {
        this.childrenControlStrategy = childrenControlStrategy;
    }

    public void setHolidayInfo(HolidayInfoRsp holidayInfo) {
        this.holidayInfo = holidayInfo;
    }

    public void setPrivacyStatementAddr(String privacyStatementAddr) {
        this.privacyStatementAddr = privacyStatementAddr;
    }

    public void setTouristControlStrategy(TouristControlStrategyRsp touristControlStrategy) {
        this.touristControlStrategy = touristControlStrategy;
    }

    public void setUnLoginGameControlType(int unLoginGameControlType) {
        this.unLoginGameControlType = unLoginGameControlType;
    }

    public void setUnRealNameControlType(int unRealNameControlType) {
        this.unRealNameControlType = unRealNameControlType;
    }

    /**
     * The three nested objects print through their own toString methods, and privacyStatementAddr
     * is printed without quotes.
     */
    @Override
    public String toString() {
        return "PreventAddictionConfigRsp{" +
                "touristControlStrategy=" + touristControlStrategy +
                ", childrenControlStrategy=" + childrenControlStrategy +
                ", holidayInfo=" + holidayInfo +
                ", unRealNameControlType=" + unRealNameControlType +
                ", unLoginGameControlType=" + unLoginGameControlType +
                ", privacyStatementAddr=" + privacyStatementAddr +
                '}';
    }
}
