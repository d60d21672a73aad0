/*
 * Gathers a user's standing across several games into one list of UserGameRankInfo records plus an
 * extra string, serialized by protostuff under tags 1 and 2. The list is stored and returned as
 * the same reference, and both fields are null until set.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

import java.util.List;

/**
 * 用户在多款游戏的多个排行榜信息返回
 */
public class UserInRanksInfoRsp {

    /**
     * 用户在游戏上的排行榜信息集合
     */
    @Tag(1)
    private List<UserGameRankInfo> userGameRankInfos;

    /**
     * 透传额外信息
     */
    @Tag(2)
    private String extra;

    public String getExtra() {
        return extra;
    }

    public List<UserGameRankInfo> getUserGameRankInfos() {
        return userGameRankInfos;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUserGameRankInfos(List<UserGameRankInfo> userGameRankInfos) {
        this.userGameRankInfos = userGameRankInfos;
    }

    @Override
    public String toString() {
        return "UserInRanksInfoRsp{" +
                "userGameRankInfos=" + userGameRankInfos +
                ", extra='" + extra + '\'' +
                '}';
    }
}
