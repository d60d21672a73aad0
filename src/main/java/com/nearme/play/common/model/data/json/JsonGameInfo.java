/*
 * Gson-mapped end-of-game result with four int fields: why the game ended, its outcome, and the
 * two players' scores.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * All fields are primitives, so a key missing from the JSON reads back as 0 rather than null.
 * Callers cannot tell that apart from a real zero.
 */
public class JsonGameInfo {
    /** 游戏结束原因 */
    @SerializedName("gameOverReason")
    private int gameOverReason;
    /** 游戏结果 */
    @SerializedName("gameOverResult")
    private int gameOverResult;
    /** 游戏得分 */
    @SerializedName("playerOneScore")
    private int playerOneScore;
    /** 对手得分 */
    @SerializedName("playerTwoScore")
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
