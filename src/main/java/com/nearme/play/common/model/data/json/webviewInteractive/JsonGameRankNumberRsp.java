package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the webview's game rank request: a code and the game's ranks.
 */
public class JsonGameRankNumberRsp {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private List<JsonSingleGameRankDto> data;

    public int getCode() {
        return code;
    }

    public List<JsonSingleGameRankDto> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<JsonSingleGameRankDto> data) {
        this.data = data;
    }
}
