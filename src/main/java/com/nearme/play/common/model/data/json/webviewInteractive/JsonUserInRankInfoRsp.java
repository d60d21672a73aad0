package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the webview's user rank request: a code and the player's place in the rank.
 */
public class JsonUserInRankInfoRsp {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private JsonUserInRankInfoDto data;

    public int getCode() {
        return code;
    }

    public JsonUserInRankInfoDto getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonUserInRankInfoDto data) {
        this.data = data;
    }
}
