/*
 * Matchmaking request naming the game by id and package name, the region, the platform code, an
 * activity id and a matching rule, as protostuff fields tagged 1 to 6.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * 匹配请求参数
 */
public class MatchReq {
    /**
     * 游戏id
     */
    @Tag(1)
    private String gameId;
    /**
     * 游戏包名
     */
    @Tag(2)
    private String pkgName;
    /***
     * 国际化区域
     */
    @Tag(3)
    private String region;

    /**
     * 平台编码
     */
    @Tag(4)
    private String platCode;

    /**
     * 活动id
     */
    @Tag(5)
    private String activityId;

    /**
     * 匹配规则
     */
    @Tag(6)
    private int rule;

    /**
     * activityId stays null unless a caller sets it.
     */
    public String getActivityId() {
        return activityId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPlatCode() {
        return platCode;
    }

    public String getRegion() {
        return region;
    }

    /**
     * rule is a primitive int, so an unset rule reads as 0 and cannot be told apart from a rule
     * explicitly set to 0.
     */
    public int getRule() {
        return rule;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    @Override
    public String toString() {
        // rule is printed without quotes while every string field is quoted, so a null string
        // shows as 'null'.
        return "MatchReq{" +
                "gameId='" + gameId + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                ", activityId='" + activityId + '\'' +
                ", rule=" + rule +
                '}';
    }
}
