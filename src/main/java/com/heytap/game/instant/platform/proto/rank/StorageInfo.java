/*
 * Holds one key-value pair of game-side data for a user on a board, with both parts as plain
 * strings, so any typing of the value is left to whoever reads it. Protostuff writes the key under
 * tag 1 and the value under tag 2.
 */
package com.heytap.game.instant.platform.proto.rank;

import io.protostuff.Tag;

/**
 *用户在某款游戏-某个排行榜上的游戏数据
 */
public class StorageInfo {

    /**
     * 游戏数据KEY 值
     */
    @Tag(1)
    private String storageKey;

    /**
     * 游戏数据VALUE
     */
    @Tag(2)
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

    @Override
    public String toString() {
        return "StorageInfo{" +
                "storageKey='" + storageKey + '\'' +
                ", storageValue='" + storageValue + '\'' +
                '}';
    }
}
