package diskcache;

import app.cache.SizeLimitedCache;
import bytebuf.ExpiringBytes;
import cacheoption.CacheOptions;
import cachestore.CacheEntryMapper;
import cachestore.CacheStore;
import config.CacheConfig;

/**
 * A memory cache in front of a disk cache: entries are put in both, read from memory first and
 * brought back into memory when only the disk had them. Size limits and trimming act on the
 * memory part; the disk keeps its own size.
 */
public class DiskWithMemoryCache extends CacheStore {

    private final SizeLimitedCache memory;
    private final DiskCache disk;

    public DiskWithMemoryCache(CacheEntryMapper mapper) {
        super(mapper);
        memory = new SizeLimitedCache(mapper);
        disk = new DiskCache(mapper);
    }

    @Override
    public void setOptions(CacheOptions options) {
        super.setOptions(options);
        disk.setOptions(options);
    }

    @Override
    public void initialize() {
        memory.initialize();
        disk.initialize();
        if (getOptions().getMemorySize() > 0) {
            CacheConfig config = new CacheConfig();
            config.setMaxSize(getOptions().getMemorySize());
            memory.configure(config);
        }
    }

    @Override
    public void configure(CacheConfig config) {
        memory.configure(config);
    }

    @Override
    public ExpiringBytes get(String key) {
        ExpiringBytes entry = memory.get(key);
        if (entry != null) {
            return entry;
        }
        entry = disk.get(key);
        if (entry != null) {
            memory.put(key, entry);
        }
        return entry;
    }

    @Override
    public void put(String key, ExpiringBytes value) {
        memory.put(key, value);
        disk.put(key, value);
    }

    @Override
    protected boolean containsKey(String key) {
        return get(key) != null;
    }

    @Override
    public long getCurrentSize() {
        return memory.getCurrentSize();
    }

    @Override
    public void trimToSize(long size) {
        memory.trimToSize(size);
    }
}
