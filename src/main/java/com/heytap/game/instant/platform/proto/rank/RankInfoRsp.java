/*
 * Holds one ranking board's reply: the game and board ids, the board's display name and unit, an
 * extra string and the list of per-user entries. It is a mutable bean that protostuff serializes
 * by the @Tag numbers on its fields, so those numbers must stay fixed for existing payloads to
 * decode. Callers fill it through setters and read it through getters; nothing is validated or
 * defaulted, so an unset field stays null.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

import java.util.List;

/**
 * 全部排行榜信息返回
 */
public class RankInfoRsp {

    /**
     * 游戏id
     */
    @Tag(1)
    String gameId;

    /**
     * 排行榜id
     */
    @Tag(2)
    String rankId;

    /**
     * 排行榜名称
     */
    @Tag(3)
    String rankName;

    /**
     * 单个排行榜信息
     */
    @Tag(4)
    List<UserInRankInfo> userInRankInfos;

    /**
     * 额外信息
     */
    @Tag(5)
    String extra;

    /**
     * 展示的单位
     */
    @Tag(6)
    String rankUnit;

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

    public String getRankUnit() {
        return rankUnit;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * response; it is null until set.
     */
    public List<UserInRankInfo> getUserInRankInfos() {
        return userInRankInfos;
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

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setUserInRankInfos(List<UserInRankInfo> userInRankInfos) {
        this.userInRankInfos = userInRankInfos;
    }

    @Override
    public String toString() {
        // The entry list and each nested entry print through their own toString, so a long board
        // yields a long string.
        return "RankInfoRsp{" +
                "gameId='" + gameId + '\'' +
                ", rankId='" + rankId + '\'' +
                ", rankName='" + rankName + '\'' +
                ", userInRankInfos=" + userInRankInfos +
                ", extra='" + extra + '\'' +
                ", rankUnit='" + rankUnit + '\'' +
                '}';
    }
}
