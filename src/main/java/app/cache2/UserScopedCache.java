/*
 * Map from uid to a value, kept per signed-in user by prefixing every key with the current user
 * id, so entries stored under another account are not found after a switch.
 */
package app.cache2;

import android.text.TextUtils;

import account.AccountManager;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import log.Logger2;

public abstract class UserScopedCache<T> {
    /**
     * 缓存MessageInfo是一个可以泛型存储的容器
     */
    private final ConcurrentHashMap<String, T> messageInfoCache = new ConcurrentHashMap<>();

    /**
     * 清除缓存
     */
    public synchronized void clear() {
        messageInfoCache.clear();
    }

    public boolean containsKey(String fromUid) {
        return messageInfoCache.containsKey(buildKey(fromUid));
    }

    /**
     * Counts the entries of every user, not just the current one.
     */
    public boolean isEmpty() {
        return messageInfoCache == null || messageInfoCache.size() == 0;
    }

    public T get(String uid) {
        return messageInfoCache.get(buildKey(uid));
    }

    /**
     * With user id 42, uid abc becomes 42-abc and a null uid becomes 42-null; with no user id, a
     * null or empty uid turns into "" so the map never gets a null key.
     */
    protected String buildKey(String uid) {
        String prefix = AccountManager.getInstance().getUserId();
        if (prefix != null) {
            uid = prefix + "-" + uid;

        } else {
            if (TextUtils.isEmpty(uid)) {
                uid = "";
            }
        }
        return uid;
    }

    /**
     * Null values are logged and dropped, since ConcurrentHashMap refuses them.
     */
    public synchronized void put(String key, T value) {
        String cacheKey = buildKey(key);
        if (cacheKey != null && value != null) {
            messageInfoCache.put(buildKey(key), value);
        } else {
            Logger2.error("BaseMessageCache", "put value is null ,key=" + cacheKey + " value=" + value);
        }
    }

    public synchronized void remove(String key) {
        messageInfoCache.remove(buildKey(key));
    }

    /**
     * Returns the map's live view, covering all users' entries, not a copy.
     */
    public synchronized Collection<T> values() {
        return messageInfoCache.values();
    }
}
