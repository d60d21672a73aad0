/*
 * Carries two jump links back to the caller, one to the full set of boards and one to the board
 * where the user currently ranks, serialized by protostuff under tags 1 and 2; both stay null
 * unless set.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

/**
 * 排行榜链接返回
 */
public class RankUrlRsp {

    /**
     * 全部排行榜的跳转链接
     */
    @Tag(1)
    private String rankUrl;

    /**
     * 用户当前排名排行榜的跳转链接
     */
    @Tag(2)
    private String userRankUrl;

    public String getRankUrl() {
        return rankUrl;
    }

    public String getUserRankUrl() {
        return userRankUrl;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    public void setUserRankUrl(String userRankUrl) {
        this.userRankUrl = userRankUrl;
    }

    @Override
    public String toString() {
        return "RankUrlRsp{" +
                "rankUrl='" + rankUrl + '\'' +
                ", userRankUrl='" + userRankUrl + '\'' +
                '}';
    }
}
