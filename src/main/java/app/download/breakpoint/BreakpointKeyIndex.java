/*
 * Keeps a two-way map between a string key built from a download task and an integer id. put fills
 * both maps, findId looks up only by key, and remove uses the id-to-key side to find the key and
 * clear both entries.
 */
package app.download.breakpoint;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;

import java.util.HashMap;

public class BreakpointKeyIndex {
    @NonNull
    private final HashMap<String, Integer> keyToId;
    @NonNull
    private final SparseArray<String> idToKey;

    BreakpointKeyIndex() {
        this(new HashMap<String, Integer>(), new SparseArray<String>());
    }

    BreakpointKeyIndex(@NonNull HashMap<String, Integer> keyToId,
                       @NonNull SparseArray<String> idToKey) {
        this.keyToId = keyToId;
        this.idToKey = idToKey;
    }

    /**
     * Both maps are written together so that remove(id) can later find the key; a repeated put for
     * the same key overwrites keyToId.
     */
    public void put(@NonNull DownloadTask task, int id) {
        final String key = buildKey(task);
        keyToId.put(key, id);
        idToKey.put(id, key);
    }

    /**
     * The key is the plain concatenation of three task values, so two tasks share an id only when
     * these concatenated strings are equal.
     */
    String buildKey(@NonNull DownloadTask task) {
        return task.z() + task.Q() + task.l();
    }

    @Nullable
    public Integer findId(@NonNull DownloadTask task) {
        final String key = this.buildKey(task);
        final Integer id = keyToId.get(key);
        if (id != null) return id;
        return null;
    }

    /**
     * An id that was never put, or was already removed, leaves both maps unchanged.
     */
    public void remove(int id) {
        final String key = idToKey.get(id);
        if (key != null) {
            keyToId.remove(key);
            idToKey.remove(id);
        }
    }
}
