package com.nearme.play.common.model.data.json.webviewInteractive;

import serialization.JsonKeyAnnotation;

/**
 * Rank response carrying a code and the rank data; data is null when absent.
 */
public class JsonRankInfoRsp {

    @JsonKeyAnnotation("code")
    private int code;

    @JsonKeyAnnotation("data")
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
