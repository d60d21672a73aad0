/*
 * Gson-mapped ranking response that wraps an int status code and a JsonRankInfoDto payload. The
 * payload is null when the JSON has no data key.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonRankInfoRsp {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private JsonRankInfoDto data;

    public int getCode() {
        return code;
    }

    public JsonRankInfoDto getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonRankInfoDto data) {
        this.data = data;
    }
}
