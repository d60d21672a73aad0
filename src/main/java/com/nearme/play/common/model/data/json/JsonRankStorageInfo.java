package com.nearme.play.common.model.data.json;

import serialization.JsonKeyAnnotation;

/**
 * 排行榜存储信息
 */
public class JsonRankStorageInfo {

    /**
     * Key and value pair stored for the leaderboard; both are plain strings and null when absent.
     */
    @JsonKeyAnnotation("storageKey")
    private String storageKey;
    @JsonKeyAnnotation("storageValue")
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
