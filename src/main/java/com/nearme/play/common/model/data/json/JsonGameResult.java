/*
 * Gson-mapped game response envelope: a status code, an error code and message, the game data with
 * players and result, and launch parameters for starting a game.
 */
package com.nearme.play.common.model.data.json;

import com.oplus.play.feature.game.internal.data.entity.GameLaunchInfo;

import com.google.gson.annotations.SerializedName;

public class JsonGameResult {
    /**
     * code and errCode are separate JSON keys. Both are primitive ints, so each defaults to 0 when
     * absent.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("errCode")
    private int errCode;
    @SerializedName("errMsg")
    private String errMsg;
    /**
     * Object fields stay null when their keys are absent, so data and startingGameParams need null
     * checks before use.
     */
    @SerializedName("data")
    private JsonGameData data;
    @SerializedName("startingGameParams")
    private GameLaunchInfo startingGameParams;

    public int getCode() {
        return code;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public JsonGameData getData() {
        return data;
    }

    public GameLaunchInfo getStartingGameParams() {
        return startingGameParams;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setData(JsonGameData data) {
        this.data = data;
    }

    public void setStartingGameParams(GameLaunchInfo startingGameParams) {
        this.startingGameParams = startingGameParams;
    }
}
