/*
 * Holds GameDownloadInfo entries by string key in a concurrent map. Every key passes through
 * getKey first, so null and empty keys both land on the empty-string slot and never reach the map
 * as null. Writes, clear and values are synchronized on the instance, while get and containsKey
 * are not.
 */
package com.nearme.play.card.impl.config;

import android.text.TextUtils;

import com.nearme.play.model.data.entity.GameDownloadInfo;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import log.Logger2;

public class GamesDownloadCache {
    private final ConcurrentHashMap<String, GameDownloadInfo> mData = new ConcurrentHashMap<>();

    public GamesDownloadCache() {
    }

    public synchronized void clear() {
        this.mData.clear();
    }

    public boolean containsKey(String key) {
        return this.mData.containsKey(this.getKey(key));
    }

    public boolean emptyOrNull() {
        return this.mData == null || this.mData.size() == 0;
    }

    public GameDownloadInfo get(String key) {
        return this.mData.get(this.getKey(key));
    }

    /**
     * For example, null and "" both give "", so put(null, a) followed by get("") returns a.
     */
    protected String getKey(String item) {
        return TextUtils.isEmpty(item) ? "" : item;
    }

    public synchronized void put(String key, GameDownloadInfo item) {
        String k = this.getKey(key);
        if (k != null && item != null) {
            this.mData.put(this.getKey(key), item);
        } else {
            Logger2.error("GamesDownloadCache", "put value is null ,key=" + k + " value=" + item);
        }

    }

    public synchronized void remove(String key) {
        this.mData.remove(this.getKey(key));
    }

    /**
     * Returns the map's live values view, so later puts and removes show through it.
     */
    public synchronized Collection<GameDownloadInfo> values() {
        return this.mData.values();
    }
}
