package cacheoption;

import java.io.File;

/**
 * What a cache store is built with: how many entries it keeps, its memory and disk sizes in bytes,
 * and the directory of its files.
 */
public class CacheOptions {

    private int capacity = Integer.MAX_VALUE;
    private long memorySize;
    private long diskSize;
    private File directory;

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public long getDiskSize() {
        return diskSize;
    }

    public void setDiskSize(long diskSize) {
        this.diskSize = diskSize;
    }

    public File getDirectory() {
        return directory;
    }

    public void setDirectory(File directory) {
        this.directory = directory;
    }
}
