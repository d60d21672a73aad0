package com.nearme.play.common.model.data.json;

import serialization.JsonKeyAnnotation;

/**
 * Game-over payload. A missing key leaves its int field at 0, so 0 cannot be told apart from an
 * absent value.
 */
public class JsonGameInfo {
    /** 游戏结束原因 */
    @JsonKeyAnnotation("gameOverReason")
    private int gameOverReason;
    /** 游戏结果 */
    @JsonKeyAnnotation("gameOverResult")
    private int gameOverResult;
    /** 游戏得分 */
    @JsonKeyAnnotation("playerOneScore")
    private int playerOneScore;
    /** 对手得分 */
    @JsonKeyAnnotation("playerTwoScore")
    private int playerTwoScore;

    public int getGameOverReason() {
        return gameOverReason;
    }

    public int getGameOverResult() {
        return gameOverResult;
    }

    public int getPlayerOneScore() {
        return playerOneScore;
    }

    public int getPlayerTwoScore() {
        return playerTwoScore;
    }

    public void setGameOverReason(int gameOverReason) {
        this.gameOverReason = gameOverReason;
    }

    public void setGameOverResult(int gameOverResult) {
        this.gameOverResult = gameOverResult;
    }

    public void setPlayerOneScore(int playerOneScore) {
        this.playerOneScore = playerOneScore;
    }

    public void setPlayerTwoScore(int playerTwoScore) {
        this.playerTwoScore = playerTwoScore;
    }
}
