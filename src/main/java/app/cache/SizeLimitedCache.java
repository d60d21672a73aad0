/*
 * Keeps byte payloads within a byte budget. Each payload is held through a soft reference in an
 * access-ordered map, and also in a weak-value map that reads consult first. currentSize is the
 * running sum of the sizes recorded for the mapped entries; put, trimToSize, removeEntry and
 * expungeStaleEntries each adjust it as mappings come and go. Before reads and writes, references
 * the collector has cleared are drained so that their sizes leave the total.
 */
package app.cache;

import bytebuf.ExpiringBytes;
import cachestore.CacheEntryMapper;
import cachestore.CacheStore;
import config.CacheConfig;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按大小限制的缓存：软引用保存数据，另有弱引用缓存用于快速命中
 */
public class SizeLimitedCache extends CacheStore {

    /**
     * The access-order flag (true) makes iteration start at the least recently read or written
     * key, so trimToSize evicts the oldest-used entries first. A get on this map also counts as an
     * access.
     */
    private final Map<String, KeyedSoftReference<String, ExpiringBytes>> entries = new LinkedHashMap<String, KeyedSoftReference<String, ExpiringBytes>>(16, 0.75f, true);

    /**
     * Every soft reference in entries is registered with this queue, so a cleared reference can be
     * found and its recorded size taken out of currentSize.
     */
    private ReferenceQueue<ExpiringBytes> staleQueue = new ReferenceQueue<ExpiringBytes>();

    /**
     * get looks here before the soft map. put fills it, but trimToSize and removeEntry never touch
     * it, so a value can still be found here after its soft entry is gone, for as long as the
     * value stays reachable.
     */
    private WeakValueMap<String, ExpiringBytes> weakCache = new WeakValueMap<String, ExpiringBytes>();

    /**
     * 当前缓存的总大小 单位：字节
     */
    private long currentSize = 0;

    /**
     * 用户传入的最大缓存大小
     */
    private long initialMaxSize = 5 * 1024 * 1024;

    /**
     * 最大缓存大小,单位：字节
     */
    private long maxSize = 5 * 1024 * 1024;

    /**
     * 总共请求次数
     */
    private int requestCount = 0;

    /**
     * 缓存命中次数
     */
    private int hitCount = 0;

    /**
     * Uses the default budget of 5 * 1024 * 1024 = 5242880 bytes.
     */
    public SizeLimitedCache(CacheEntryMapper entryMapper) {
        this(entryMapper, 5 * 1024 * 1024);
    }

    /**
     * 构造函数
     *
     * @param maxSize     最大缓存空间，单位：字节
     */
    public SizeLimitedCache(CacheEntryMapper entryMapper, int maxSize) {
        super(entryMapper);
        this.initialMaxSize = maxSize;
        // configure can later replace maxSize; initialMaxSize keeps the value passed here.
        this.maxSize = maxSize;
    }

    /**
     * 从map中清除那些已被回收的对象
     */
    private void expungeStaleEntries() {
        // Drains every reference the collector has queued. The size recorded on the reference is
        // subtracted only while it is still the current mapping for its key.
        for (Reference<? extends ExpiringBytes> ref = staleQueue.poll(); ref != null; ref = staleQueue.poll()) {
            KeyedSoftReference<?, ?> stale = (KeyedSoftReference<?, ?>) ref;
            // The comparison is by identity. After put replaces a key, the old reference may still
            // be queued. Without this check it would remove the new mapping and take its size a
            // second time, although put has already swapped the sizes.
            if (entries.get(stale.key) == stale) {
                entries.remove(stale.key);
                currentSize -= stale.size;
            }
        }
    }

    /**
     * 从Map中得到key对应的value，并先清除已被回收的对象
     *
     */
    private ExpiringBytes peekValue(String key) {
        expungeStaleEntries();
        // A present mapping can still yield null when the collector has cleared the referent but
        // has not yet queued the reference.
        KeyedSoftReference<String, ExpiringBytes> intermediate = entries.get(key);
        if (intermediate != null) {
            return intermediate.get();
        } else {
            return null;
        }
    }

    @Override
    public void initialize() {
    }

    private void makeRoomFor(int size) {
        expungeStaleEntries();
        // Nothing is evicted while the new total stays below maxSize. Example with the default
        // 5242880-byte budget, 5000000 bytes held and a 300000-byte put: 5300000 is not below the
        // budget, so entries are trimmed until the total drops below about 4718592 bytes.
        if (currentSize + size < maxSize) {
            return;
        }
        // 只清除10%的空间
        long cleanupSize = (long) (maxSize * 0.9f);
        trimToSize(cleanupSize);
    }

    @Override
    public void trimToSize(long size) {
        // Evicts from the least recently used end until currentSize drops below size. A total
        // already below size leaves the map untouched.
        if (currentSize < size) {
            return;
        }
        Iterator<Map.Entry<String, KeyedSoftReference<String, ExpiringBytes>>> iter = entries.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, KeyedSoftReference<String, ExpiringBytes>> entry = iter.next();
            // A cleared referent is still removed and subtracts the size recorded on its
            // reference.
            ExpiringBytes data = entry.getValue().get();
            if (data != null) {
                currentSize -= data.getDataLength();
            } else {
                currentSize -= entry.getValue().size;
            }
            iter.remove();
            if (currentSize < size) {
                break;
            }
        }
    }

    @Override
    public void configure(CacheConfig config) {
        super.configure(config);
        // A zero or negative limit in the config keeps the current maxSize.
        if (config.getMaxSize() > 0) {
            this.maxSize = config.getMaxSize();
        }
    }

    @Override
    public ExpiringBytes get(String key) {
        // Every call counts toward requestCount, and each hit from either map counts toward
        // hitCount.
        requestCount++;
        expungeStaleEntries();

        // first look value in cache
        ExpiringBytes entry = weakCache.get(key);
        // A weak-cache hit is returned only while it has not expired.
        if (entry != null && !entry.isExpired()) {
            hitCount++;
            return entry;
        }

        // see into soft reference
        entry = peekValue(key);
        // An expired soft entry is dropped and its size released. An expired weak hit only falls
        // through to this check and stays in the weak map.
        if (entry != null && entry.isExpired()) {
            removeEntry(key);
            return null;
        } else {
            // This branch also runs when entry is null; a miss is not counted as a hit.
            if (entry != null) {
                hitCount++;
            }
            return entry;
        }
    }

    @Override
    protected boolean containsKey(String key) {
        expungeStaleEntries();
        ExpiringBytes c = peekValue(key);
        return c != null && !c.isExpired();
    }

    @Override
    public long getCurrentSize() {
        return this.currentSize;
    }

    @Override
    public void put(String key, ExpiringBytes value) {
        // The weak map receives the value first; the soft entry and the size bookkeeping follow.
        weakCache.put(key, value);
        expungeStaleEntries();
        // Eviction runs before the size update, so it may remove this very key. The containsKey
        // check below then treats the key as new and adds the full length.
        makeRoomFor(value.getDataLength());

        // a replaced entry's old size is swapped for the new one
        if (!entries.containsKey(key)) {
            this.currentSize += value.getDataLength();
        } else {
            // When the old referent is already cleared, its recorded size is subtracted instead.
            ExpiringBytes old = peekValue(key);
            if (old != null) {
                this.currentSize -= old.getDataLength();
            } else if (entries.containsKey(key)) {
                this.currentSize -= entries.get(key).size;
            }
            this.currentSize += value.getDataLength();
        }

        // The reference records the payload length so that the size can still be subtracted after
        // the collector clears the value.
        KeyedSoftReference<String, ExpiringBytes> ref = new KeyedSoftReference<String, ExpiringBytes>(key, value, staleQueue);
        ref.size = value.getDataLength();
        entries.put(key, ref);
    }

    /**
     * Removes the soft mapping and its size only while the referent is still reachable. A cleared
     * referent is left for expungeStaleEntries to drain, and the weak map keeps its entry.
     */
    protected void removeEntry(String key) {
        expungeStaleEntries();
        ExpiringBytes removed = peekValue(key);
        if (removed != null) {
            currentSize -= removed.getDataLength();
            entries.remove(key);
        }
    }

    /**
     * Soft reference that carries its map key and payload size. A reference polled from staleQueue
     * can then be matched back to its mapping, and its bytes accounted for after the value is
     * gone.
     */
    private static class KeyedSoftReference<K, V> extends SoftReference<V> {
        public K key;

        public long size;

        public KeyedSoftReference(K key, V referent, ReferenceQueue<V> queue) {
            super(referent, queue);
            this.key = key;
        }
    }

}
