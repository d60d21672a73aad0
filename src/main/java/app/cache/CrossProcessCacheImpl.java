package app.cache;

import android.content.Context;

import app.stat2.StatCache;

/**
 * The main process's side of CrossProcessCache: reads and writes go to its StatCache.
 */
public class CrossProcessCacheImpl implements CrossProcessCache {

    @Override
    public void init(Context context) {
    }

    @Override
    public void release2() {
    }

    @Override
    public String get(String key) {
        return StatCache.getInstance().get(key);
    }

    @Override
    public void put(String key, String value) {
        StatCache.getInstance().put(key, value);
    }
}
