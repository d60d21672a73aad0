/*
 * Gson-mapped score upload that names the game by package name and carries an int score.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * 上传的排行榜信息
 */
public class JsonUploadRank {
    @SerializedName("gamePkgName")
    private String gamePkgName;
    /**
     * Primitive int, so a score that was never set serializes as 0.
     */
    @SerializedName("score")
    private int score;

    public String getGamePkgName() {
        return gamePkgName;
    }

    public int getScore() {
        return score;
    }

    public void setGamePkgName(String gamePkgName) {
        this.gamePkgName = gamePkgName;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
