package cachestore;

import bytebuf.ExpiringBytes;
import cacheoption.CacheOptions;
import config.CacheConfig;

/**
 * The base of the cache stores: entries are kept as {@link ExpiringBytes} under string keys, and
 * the store's mapper turns the callers' keys and values into those and back.
 */
public abstract class CacheStore implements SizeLimitedCache {

    /**
     * Entries put without a lifetime keep for as long as an int of milliseconds reaches (about 24
     * days).
     */
    private static final int DEFAULT_EXPIRES = Integer.MAX_VALUE;

    protected final CacheEntryMapper mapper;
    private CacheOptions options = new CacheOptions();

    protected CacheStore(CacheEntryMapper mapper) {
        this.mapper = mapper;
    }

    public CacheOptions getOptions() {
        return options;
    }

    public void setOptions(CacheOptions options) {
        this.options = options;
    }

    /**
     * Applies settings to the running store; the stores that keep a size limit read it.
     */
    public void configure(CacheConfig config) {
    }

    @Override
    public void setSizeLimit(long sizeLimitInBytes) {
        CacheConfig config = new CacheConfig();
        config.setMaxSize(sizeLimitInBytes);
        configure(config);
        trimToSize(sizeLimitInBytes);
    }

    @SuppressWarnings("unchecked")
    public <K, V> V getEntry(K key) {
        ExpiringBytes handle = get(mapper.keyOf(key));
        return handle == null ? null : (V) mapper.fromHandle(handle);
    }

    public <K, V> void putEntry(K key, V value) {
        putEntryWithOption(key, value, DEFAULT_EXPIRES);
    }

    /**
     * @param expires how long the entry keeps, in milliseconds
     */
    @SuppressWarnings("unchecked")
    public <K, V> void putEntryWithOption(K key, V value, int expires) {
        put(mapper.keyOf(key), mapper.encode(value, expires));
    }

    /**
     * The entry under the key, or null when there is none or it has expired.
     */
    public abstract ExpiringBytes get(String key);

    public abstract void put(String key, ExpiringBytes value);

    protected abstract boolean containsKey(String key);

    /**
     * Drops entries, oldest first, until the store holds less than the size.
     */
    public abstract void trimToSize(long size);
}
