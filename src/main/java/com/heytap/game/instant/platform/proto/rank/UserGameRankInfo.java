/*
 * Describes a user's standing in one game: the user's position, the size of the ranking, the game
 * id and the list of scoring dimensions, serialized by protostuff under tags 1 to 4. It is the
 * element type of the list in UserInRanksInfoRsp.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

import java.util.List;

/**
 *用户在游戏上的排行榜信息集合
 */
public class UserGameRankInfo {

    /**
     * 用户排名
     */
    @Tag(1)
    private Long ranking;

    /**
     * 总排行
     */
    @Tag(2)
    private Long rankSize;

    /**
     * 游戏ID
     */
    @Tag(3)
    private String gameId;

    /**
     * 排行维度
     */
    @Tag(4)
    private List<Integer> scoreParam;

    public String getGameId() {
        return gameId;
    }

    public Long getRankSize() {
        return rankSize;
    }

    /**
     * ranking and rankSize are boxed Longs and may be null; for example a ranking of 3 with a
     * rankSize of 120 places the user third of 120 entries.
     */
    public Long getRanking() {
        return ranking;
    }

    public List<Integer> getScoreParam() {
        return scoreParam;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRankSize(Long rankSize) {
        this.rankSize = rankSize;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }

    @Override
    public String toString() {
        return "UserGameRankInfo{" +
                "ranking=" + ranking +
                ", rankSize=" + rankSize +
                ", gameId='" + gameId + '\'' +
                ", scoreParam=" + scoreParam +
                '}';
    }
}
