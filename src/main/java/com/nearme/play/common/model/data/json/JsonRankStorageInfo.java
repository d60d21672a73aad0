/*
 * Gson-mapped key/value pair of strings, attached to a ranked user through JsonUserInRankInfo's
 * storageInfoList.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * 排行榜存储信息
 */
public class JsonRankStorageInfo {

    /**
     * Both sides are plain strings. Any structure inside storageValue is left to the caller to
     * parse.
     */
    @SerializedName("storageKey")
    private String storageKey;
    @SerializedName("storageValue")
    private String storageValue;

    public String getStorageKey() {
        return storageKey;
    }

    public String getStorageValue() {
        return storageValue;
    }

    public void setStorageKey(String storageKey) {
        this.storageKey = storageKey;
    }

    public void setStorageValue(String storageValue) {
        this.storageValue = storageValue;
    }
}
