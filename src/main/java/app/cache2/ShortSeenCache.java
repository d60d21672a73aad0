/*
 * Remembers the 10 most recently used message ids; an older id drops out and then reads as unseen.
 */
package app.cache2;

import android.util.LruCache;

public class ShortSeenCache {
    private final LruCache<String, Object> seenCache = new LruCache<>(10);

    public void markSeen(String msgId) {
        seenCache.put(msgId, new Object());
    }

    public boolean isSeen(String msgId) {
        return seenCache.get(msgId) != null;
    }
}
