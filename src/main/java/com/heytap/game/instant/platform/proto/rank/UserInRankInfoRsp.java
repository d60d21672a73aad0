/*
 * Returns one user's position on one board of a game: the nested UserInRankInfo entry plus the
 * user's ranking, a percentile value, the board's id, name and display unit, the scoring
 * dimensions and an extra string. Protostuff serializes the ten fields under tags 1 to 10, so a
 * new field needs the next free tag and existing numbers must not be reused or renumbered. Every
 * field is an object type, so any one left unset is null.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

import java.util.List;

/**
 *用户在某个排行榜的信息返回
 */
public class UserInRankInfoRsp {

    /**
     * 在某一个排行榜的数据
     */
    @Tag(1)
    private UserInRankInfo userInRankInfo;

    /**
     * 用户排名
     */
    @Tag(2)
    private Long ranking;

    /**
     * 游戏ID
     */
    @Tag(3)
    private String gameId;

    /**
     * 排行榜ID
     */
    @Tag(4)
    private String rankId;

    /**
     * 排行榜活动名称
     */
    @Tag(5)
    private String rankName;

    /**
     * 用户uid
     */
    @Tag(6)
    private String uid;

    /**
     * 百分位
     */
    @Tag(7)
    private Integer rankRate;

    /**
     * 积分维度
     */
    @Tag(8)
    private List<Integer> scoreParam;

    /**
     * 透传额外信息
     */
    @Tag(9)
    private String extra;

    /**
     * 分数栏展示单位
     */
    @Tag(10)
    private String rankUnit;

    public String getExtra() {
        return extra;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRankId() {
        return rankId;
    }

    public String getRankName() {
        return rankName;
    }

    /**
     * rankRate is a boxed Integer and stays null when no percentile was set; unboxing it without a
     * check throws NullPointerException.
     */
    public Integer getRankRate() {
        return rankRate;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    /**
     * ranking is a Long, so a missing ranking reads as null rather than zero.
     */
    public Long getRanking() {
        return ranking;
    }

    public List<Integer> getScoreParam() {
        return scoreParam;
    }

    public String getUid() {
        return uid;
    }

    /**
     * uid is held both here and in the nested UserInRankInfo; this class does not keep the two in
     * step.
     */
    public UserInRankInfo getUserInRankInfo() {
        return userInRankInfo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setRankRate(Integer rankRate) {
        this.rankRate = rankRate;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInRankInfo(UserInRankInfo userInRankInfo) {
        this.userInRankInfo = userInRankInfo;
    }

    @Override
    public String toString() {
        return "UserInRankInfoRsp{" +
                "userInRankInfo=" + userInRankInfo +
                ", ranking=" + ranking +
                ", gameId='" + gameId + '\'' +
                ", rankId='" + rankId + '\'' +
                ", rankName='" + rankName + '\'' +
                ", uid='" + uid + '\'' +
                ", rankRate=" + rankRate +
                ", scoreParam=" + scoreParam +
                ", extra='" + extra + '\'' +
                ", rankUnit='" + rankUnit + '\'' +
                '}';
    }
}
