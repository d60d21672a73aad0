/*
 * Holds BlockInfo records in memory by id, together with a URL-to-filename map, pending records
 * for ids handed out before any info exists, and an ascending list of ids used to allocate the
 * smallest free id. findId resolves a task through the key index, then the stored infos, then the
 * pending records, and otherwise allocates an id and records it as pending. createInfo later
 * stores a BlockInfo and drops any pending record with the same id. onTaskEnd removes an info only
 * when the cause is COMPLETED.
 */
package app.download.breakpoint;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

import downloadcore.PendingTaskRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps breakpoint infos in memory.
 */
public class MemoryBreakpointStore implements BreakpointStore {

    private final SparseArray<BlockInfo> infos;
    private final HashMap<String, String> filenames;
    /**
     * Ids returned by findId that have no BlockInfo yet; while an id is here, remove keeps it in
     * sortedIds so nextId cannot hand it out again.
     */
    private final SparseArray<PendingTaskRecord> pendingRecords = new SparseArray<>();
    /**
     * Ascending ids in use, seeded from the supplied infos; nextId inserts at the sorted position
     * and remove deletes by value.
     */
    private final List<Integer> sortedIds;
    @NonNull
    private final BreakpointKeyIndex keyIndex;

    public MemoryBreakpointStore() {
        this(new SparseArray<BlockInfo>(), new HashMap<String, String>());
    }

    /**
     * The given infos and filenames maps are stored as the live state rather than rebuilt, and
     * sortedIds is derived from each info's own id field.
     */
    public MemoryBreakpointStore(SparseArray<BlockInfo> infos,
            HashMap<String, String> filenames) {
        this.infos = infos;
        this.filenames = filenames;
        keyIndex = new BreakpointKeyIndex();
        final int size = infos.size();
        this.sortedIds = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            this.sortedIds.add(infos.valueAt(i).id);
        }
        Collections.sort(this.sortedIds);
    }

    @Override
    @NonNull
    public BlockInfo createInfo(@NonNull DownloadTask task) {
        // The id comes from task.m(), not from findId, and the info is built outside the lock;
        // only the map updates are synchronized.
        final int newId = task.m();

        BlockInfo info = new BlockInfo(newId, task.z(), task.q(), task.l());
        synchronized (this) {
            infos.put(newId, info);
            pendingRecords.remove(newId);
            return info;
        }
    }

    @Override
    public boolean updateInfo(@NonNull BlockInfo info) {
        // The filename is recorded before the existence check, so it is kept even when the call
        // returns false.
        final String filename = info.getFilename();
        if (info.isFilenameFromResponse() && filename != null) {
            filenames.put(info.getUrl(), filename);
        }
        // An unknown id returns false and stores nothing; passing the stored instance itself
        // returns true with no write; any other object with that id replaces the stored entry with
        // info.copy().
        final BlockInfo existedInfo = infos.get(info.id);
        if (existedInfo == null) {
            return false;
        } else if (existedInfo == info) {
            return true;
        } else {
            synchronized (this) {
                infos.put(info.id, info.copy());
            }
        }
        return true;
    }

    @Override
    public synchronized int findId(@NonNull DownloadTask task) {
        Integer cachedId = keyIndex.findId(task);
        if (cachedId != null) return cachedId;
        final int size = infos.size();
        for (int i = 0; i < size; i++) {
            final BlockInfo info = infos.valueAt(i);
            if (info == null) continue;
            if (info.isSameFrame(task)) return info.id;
        }

        final int pendingSize = pendingRecords.size();
        for (int i = 0; i < pendingSize; i++) {
            final PendingTaskRecord record = pendingRecords.valueAt(i);
            if (record == null) continue;
            if (record.isSameTask(task)) return record.getId();
        }

        // Allocation, pending record and key index entry are all made under this lock, so a
        // repeated call for the same task finds the key index entry.
        final int newId = nextId();
        pendingRecords.put(newId, task.V(newId));
        keyIndex.put(task, newId);
        return newId;
    }

    // Picks the smallest free id and inserts it so that sortedIds stays ordered.
    synchronized int nextId() {
        int sortedNewId = 0;
        int lastId = 0;
        int listIndex = 0;
        // Example: sortedIds [1, 2, 4] accepts 1 and 2 as a run, stops at 4, and yields 3 at index
        // 2; [2, 3] stops at once and yields 1 at index 0.
        for (int i = 0; i < this.sortedIds.size(); i++) {
            Integer id = this.sortedIds.get(i);
            if (id == null) {
                sortedNewId = lastId + 1;
                listIndex = i;
                break;
            }

            if (lastId != 0) {
                if (id == lastId + 1) {
                    lastId = id;
                    continue;
                }

                sortedNewId = lastId + 1;
                listIndex = i;
                break;
            } else if (id == 1) {
                lastId = id;
                continue;
            }

            sortedNewId = 1;
            listIndex = i;
            break;
        }

        // No gap was found: an empty list yields 1 at index 0, and [1, 2, 3] yields 3 + 1 = 4
        // appended at index 3.
        if (sortedNewId == 0) {
            listIndex = 0;
            sortedNewId = 1;
            if (!this.sortedIds.isEmpty()) {
                sortedNewId += this.sortedIds.get(this.sortedIds.size() - 1);
                listIndex = this.sortedIds.size();
            }
        }

        this.sortedIds.add(listIndex, sortedNewId);
        return sortedNewId;
    }

    @Override
    public void onTaskEnd(int id, @NonNull EndCause cause, @Nullable Exception realCause) {
        // Any other cause leaves the info, its id and its key index entry in place.
        if (cause == EndCause.COMPLETED) remove(id);
    }

    @Override
    public void onTaskRemoved(int id) {}

    @Override
    public void onBatchEnd(int[] ids) {}

    @Override
    @Nullable
    public String findFilename(String url) {
        return filenames.get(url);
    }

    @Override
    public BlockInfo get(int id) {
        return infos.get(id);
    }

    @Override
    public BlockInfo findAnotherInfo(@NonNull DownloadTask task, @NonNull BlockInfo thisInfo) {
        // Only the clone is taken under the lock; the scan runs on the clone so concurrent puts do
        // not change it mid-loop. thisInfo is skipped by identity and the first other same-frame
        // info is returned.
        final SparseArray<BlockInfo> cloneInfos;
        synchronized (this) {
            cloneInfos = infos.clone();
        }
        final int size = cloneInfos.size();
        for (int i = 0; i < size; i++) {
            final BlockInfo value = cloneInfos.valueAt(i);
            if (value != thisInfo && value.isSameFrame(task)) return value;
        }
        return null;
    }

    @Override
    public void onBlockProgress(@NonNull BlockInfo info, int blockIndex, long increaseBytes) {
        // The caller must pass the exact instance held by the store, since updateInfo may store a
        // copy and an object equal only by id throws here.
        final BlockInfo fileInfo = this.infos.get(info.id);
        if (info != fileInfo) throw new IllegalArgumentException("Info not on store!");
        fileInfo.getBlock(blockIndex).increaseCurrentOffset(increaseBytes);
    }

    @Override
    public synchronized void remove(int id) {
        infos.remove(id);
        // The cast makes List.remove act by value rather than by index.
        if (pendingRecords.get(id) == null) sortedIds.remove((Integer) id);
        keyIndex.remove(id);
    }
}
