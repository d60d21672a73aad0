/*
 * Carries one user's rank result: the position, how many entries are ranked, the score and the
 * Game it refers to. protostuff serializes it using tags 1 to 4.
 */
package com.heytap.instant.game.web.proto.rank;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;

import io.protostuff.Tag;

public class UserTopTankInfo {

    // 排名
    @Tag(1)
    private Long ranking;

    // 排名人数
    @Tag(2)
    private Long rankSize;

    // 得分
    @Tag(3)
    private Integer score;

    /**
     * Game is nested as its own message and is encoded with that class's own tags. In toString
     * below, the string concatenation prints game=null when it is unset and otherwise uses Game's
     * toString.
     */
    @Tag(4)
    private Game game;

    public Game getGame() {
        return this.game;
    }

    public Long getRankSize() {
        return this.rankSize;
    }

    public Long getRanking() {
        return this.ranking;
    }

    public Integer getScore() {
        return this.score;
    }

    public void setGame(final Game game) {
        this.game = game;
    }

    public void setRankSize(final Long rankSize) {
        this.rankSize = rankSize;
    }

    public void setRanking(final Long ranking) {
        this.ranking = ranking;
    }

    public void setScore(final Integer score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "UserTopTankInfo{" +
                "ranking=" + this.ranking +
                ", rankSize=" + this.rankSize +
                ", score=" + this.score +
                ", game=" + this.game +
                '}';
    }
}
