/*
 * Remembers the 100 most recently used keys; a null or empty key is never stored, yet it is always
 * reported as present.
 */
package app.cache2;

import android.util.LruCache;

public class SeenKeyCache {
    private final LruCache<String, Object> cache = new LruCache<>(100);

    public void add(String key) {
        if (key != null && !key.isEmpty()) {
            cache.put(key, new Object());
        }
    }

    public boolean contains(String key) {
        return key == null || key.isEmpty() || cache.get(key) != null;
    }
}
