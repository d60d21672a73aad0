/*
 * Stores each entry as one file named by its key and keeps a running byte count, currentSize,
 * beside the files. initialize sets the count from the files on disk, put adds each written file's
 * length, and delete subtracts a length only when the file is really removed. get refreshes a
 * file's modification time, filesByAge sorts on that time, and makeRoomFor and trimToSize use the
 * order to evict. Options must be set before initialize, since the directory comes from them.
 */
package diskcache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import bytebuf.ExpiringBytes;
import cachestore.CacheEntryMapper;
import cachestore.CacheStore;
import config.CacheConfig;

/**
 * A cache store on disk: one file per key in the options' directory, holding the entry's expiry
 * time and then its bytes. When the files would pass the disk size or the capacity, the least
 * recently used ones are deleted first (down to 90% of the size). Without a directory nothing is
 * kept.
 */
public class DiskCache extends CacheStore {

    /**
     * Eight bytes: the long expiry written by writeLong ahead of the data. read subtracts it from
     * the file length to size the data array.
     */
    private static final int HEADER_LENGTH = 8;

    /**
     * Counted from disk only in initialize; after that it changes only through put and delete.
     */
    private long currentSize;

    public DiskCache(CacheEntryMapper mapper) {
        super(mapper);
    }

    @Override
    public void initialize() {
        currentSize = 0;
        for (File file : listFiles()) {
            currentSize += file.length();
        }
    }

    @Override
    public void configure(CacheConfig config) {
        // A max size of 0 or less keeps the disk size already in the options.
        if (config.getMaxSize() > 0) {
            getOptions().setDiskSize(config.getMaxSize());
        }
    }

    @Override
    public ExpiringBytes get(String key) {
        File file = fileOf(key);
        // A null file means no directory is set, so nothing can be found.
        if (file == null || !file.exists()) {
            return null;
        }
        ExpiringBytes entry = read(file);
        // Unreadable or expired files are removed on sight so they stop using space.
        if (entry == null || entry.isExpired()) {
            delete(file);
            return null;
        }
        // The modification time keeps the order of use for the eviction.
        file.setLastModified(System.currentTimeMillis());
        return entry;
    }

    @Override
    public void put(String key, ExpiringBytes value) {
        File file = fileOf(key);
        if (file == null) {
            return;
        }
        // The old file goes first so its length leaves currentSize before makeRoomFor measures.
        // Otherwise the overwritten bytes would stay counted.
        if (file.exists()) {
            delete(file);
        }
        makeRoomFor(HEADER_LENGTH + value.getDataLength());
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(value.getExpireTime());
            out.write(value.getData());
        } catch (IOException e) {
            file.delete();
            return;
        }
        currentSize += file.length();
    }

    @Override
    protected boolean containsKey(String key) {
        return get(key) != null;
    }

    @Override
    public long getCurrentSize() {
        return currentSize;
    }

    @Override
    public void trimToSize(long size) {
        // Deletes oldest first and checks after each file. Example: target 900, count 1000, oldest
        // files 50 and 80 bytes: 950, then 870, then stop.
        if (currentSize < size) {
            return;
        }
        for (File file : filesByAge()) {
            delete(file);
            if (currentSize < size) {
                break;
            }
        }
    }

    private void makeRoomFor(int length) {
        long maxSize = getOptions().getDiskSize();
        // Example: disk size 1000, count 950, length 108: 1058 ≥ 1000, so trim to 900.
        if (maxSize > 0 && currentSize + length >= maxSize) {
            trimToSize((long) (maxSize * 0.9f));
        }
        File[] files = filesByAge();
        int capacity = getOptions().getCapacity();
        // Listed after the size trim. Example: capacity 3 with 5 files deletes the three oldest,
        // leaving room for the new one to make 3.
        for (int i = 0; files.length - i >= capacity; i++) {
            delete(files[i]);
        }
    }

    private File fileOf(String key) {
        File directory = getOptions().getDirectory();
        return directory == null ? null : new File(directory, key);
    }

    private File[] listFiles() {
        File directory = getOptions().getDirectory();
        // Subdirectories are skipped. A missing directory makes listFiles return null, which
        // becomes an empty array.
        File[] files = directory == null ? null : directory.listFiles(File::isFile);
        return files == null ? new File[0] : files;
    }

    private File[] filesByAge() {
        File[] files = listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        return files;
    }

    private void delete(File file) {
        // Length is taken before deleting because a deleted file reports 0.
        long length = file.length();
        if (file.delete()) {
            currentSize -= length;
        }
    }

    private static ExpiringBytes read(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expireTime = in.readLong();
            // A truncated file makes readFully throw, so read returns null.
            byte[] data = new byte[(int) (file.length() - HEADER_LENGTH)];
            in.readFully(data);
            ExpiringBytes entry = new ExpiringBytes();
            entry.setData(data);
            // setExpireTime takes the time left, not the moment.
            entry.setExpireTime(expireTime - System.currentTimeMillis());
            return entry;
        } catch (IOException e) {
            return null;
        }
    }
}
