/*
 * Asks for one user's entry on one board of one game to be updated with a single numeric
 * parameter, identified by game id, board id and uid. Fields are filled through setters and
 * serialized by protostuff under tags 1 to 4.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

/**
 * 单参数更新排行榜请求
 */
public class UpdRankOneParamReq {
    /**
     * 表示游戏ID
     */
    @Tag(1)
    private String gameId;
    /**
     * 表示排行榜ID
     */
    @Tag(2)
    private String rankId;
    /**
     * 用户唯一标识
     */
    @Tag(3)
    private String uid;
    /**
     * 排行榜一个参数
     */
    @Tag(4)
    private Long param;

    public String getGameId() {
        return gameId;
    }

    /**
     * param is a boxed Long, so it is null when the sender never set it, and unboxing it without a
     * check throws NullPointerException.
     */
    public Long getParam() {
        return param;
    }

    public String getRankId() {
        return rankId;
    }

    public String getUid() {
        return uid;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setParam(Long param) {
        this.param = param;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "UpdRankOneParamReq{" +
                "gameId='" + gameId + '\'' +
                ", rankId='" + rankId + '\'' +
                ", uid='" + uid + '\'' +
                ", param=" + param +
                '}';
    }
}
