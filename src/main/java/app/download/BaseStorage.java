/*
 * Keeps DownloadInfo records in a wrapped Storage keyed by path, passing every value through the
 * subclass's merge and telling weakly held listeners about each write. A write merges the incoming
 * value with the stored one, writes the result to the delegate and then notifies through
 * selfListener. selfListener forwards to notifyListeners or notifyMapListeners with a type code
 * that picks the callback. The listener registry is shared by register, unregister and both notify
 * methods, which all lock it, so listener callbacks run while that lock is held.
 */
package app.download;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import log.Logger2;
import oaps.download.DownloadInfo;

public abstract class BaseStorage implements Storage {
    private static final String TAG = "oaps_sdk_storage";

    /**
     * Backing store that every read and write goes through; it must be non-null before any get,
     * put or update call.
     */
    protected Storage delegate = null;

    /**
     * Keyed by the listener's hashCode and holding weak references, so a listener that is no
     * longer strongly referenced elsewhere is dropped at the next notification.
     */
    private Map<Integer, WeakReference<CardErrorReporter>> listeners = new ConcurrentHashMap<Integer, WeakReference<CardErrorReporter>>();
    /**
     * Bound to this instance, so calling its callbacks re-enters notifyListeners or
     * notifyMapListeners with the matching type code.
     */
    protected CardErrorReporter selfListener = new ListenerAdapter(this);

    public BaseStorage(Storage delegate) {
        this.delegate = delegate;
    }

    /**
     * [0]: 与已存值合并后的数据, [1]: 通知监听者用的副本
     */
    private Map<String, DownloadInfo>[] buildDiffs(Map<String, DownloadInfo> src, Map<String, DownloadInfo> newValues) {
        // The callers pass the incoming values as src and the currently stored map as newValues,
        // so each incoming key is merged with the stored value for that key, or with null when it
        // is not yet stored.
        Map<String, DownloadInfo>[] diffs = new HashMap[2];
        HashMap<String, DownloadInfo> changes = new HashMap<String, DownloadInfo>();
        HashMap<String, DownloadInfo> inserts = new HashMap<String, DownloadInfo>();
        diffs[0] = changes;
        diffs[1] = inserts;
        if (src == null || src.isEmpty()) {
            return diffs;
        }
        Set<String> insertPaths = src.keySet();
        for (String path : insertPaths) {
            DownloadInfo old = newValues.get(path);
            DownloadInfo value = src.get(path);
            // A key mapped to null is left out of both results, so it is neither written nor
            // reported.
            if (value == null) {
                continue;
            }
            DownloadInfo changeInfo = merge(old, value);
            changes.put(path, changeInfo);
            // The listener copy is the merged value passed through merge again with a null old
            // value, the same step get and putValue use before handing a value out.
            DownloadInfo insertInfo = merge((DownloadInfo) null, changeInfo);
            inserts.put(path, insertInfo);
        }
        return diffs;
    }

    /**
     * Returns a new map even for null or empty input; keys with null values are dropped and the
     * rest go through merge with a null old value.
     */
    private Map<String, DownloadInfo> toNewValues(Map<String, DownloadInfo> mapValue) {
        Map<String, DownloadInfo> newValues = new HashMap<String, DownloadInfo>();
        if (mapValue == null || mapValue.isEmpty()) {
            return newValues;
        }
        Set<String> insertPaths = mapValue.keySet();
        for (String path : insertPaths) {
            DownloadInfo src = mapValue.get(path);
            if (src == null) {
                continue;
            }
            DownloadInfo insertInfo = merge((DownloadInfo) null, src);
            newValues.put(path, insertInfo);
        }
        return newValues;
    }

    /**
     * Subclasses combine a stored value with a new one; old is null when nothing is stored, and
     * that call is also used to produce the value given to readers and listeners.
     */
    protected abstract DownloadInfo merge(DownloadInfo old, DownloadInfo info);

    @Override
    public void put(String fullpath, DownloadInfo downloadInfo) {
        putValue(fullpath, downloadInfo);
    }

    @Override
    public DownloadInfo get(String fullpath) {
        // A missing entry gives null without calling merge.
        DownloadInfo value = delegate.get(fullpath);
        if (value == null) {
            return null;
        }
        DownloadInfo result = merge((DownloadInfo) null, value);
        return result;
    }

    /**
     * Type codes for single-entry notifications; ListenerAdapter passes the same literals 1 to 3.
     */
    private final int typeInsert = 1;
    private final int typeChange = 2;
    private final int typeDelete = 3;

    public void register(CardErrorReporter listener) {
        synchronized (listeners) {
            // A different listener with an equal hashCode is not added while the first is still
            // reachable.
            int idx = listener.hashCode();
            if (!listeners.containsKey(idx)) {
                Logger2.log(TAG, "register: listener: " + listener.toString());
                listeners.put(idx, new WeakReference<CardErrorReporter>(listener));
            }
            else {
                WeakReference<CardErrorReporter> ref = listeners.get(idx);
                // The slot is reused only when its earlier listener has been collected.
                if (ref == null || ref.get() == null) {
                    Logger2.log(TAG, "weak register: listener: " + listener.toString());
                    listeners.put(idx, new WeakReference<CardErrorReporter>(listener));
                }
            }
        }
    }

    public void notifyListeners(String key, Object value, int type) {
        synchronized (listeners) {
            // A null value returns before the loop, so collected listeners are not pruned on that
            // call.
            if (value == null)
                return;
            Set<Entry<Integer, WeakReference<CardErrorReporter>>> set = listeners.entrySet();
            Iterator<Entry<Integer, WeakReference<CardErrorReporter>>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Entry<Integer, WeakReference<CardErrorReporter>> entry = iterator.next();
                WeakReference<CardErrorReporter> ref = entry.getValue();
                CardErrorReporter listener = ref == null ? null : ref.get();
                // Removing through the iterator prunes cleared references while walking the map.
                if (listener == null) {
                    if (Logger2.isDebugEnabled())
                        Logger2.log(TAG, "weak remove listener: null\n" + "type: " + type + " key: " + key + " value: "
                                + (value == null ? null : value.toString()));
                    iterator.remove();
                }
                else {
                    // Any other type code notifies nobody, though cleared references are still
                    // removed.
                    switch (type) {
                    case typeInsert:
                        if (Logger2.isDebugEnabled())
                            Logger2.log(TAG, "listener: " + listener.toString() + "\n" + " insert: "
                                    + " key: " + key + " value: " + (value == null ? null : value.toString()));
                        listener.onInsert(key, (DownloadInfo) value);
                        break;
                    case typeChange:
                        if (Logger2.isDebugEnabled())
                            Logger2.log(TAG, "listener: " + listener.toString() + "\n" + " change: "
                                    + " key: " + key + " value: " + (value == null ? null : value.toString()));
                        listener.onChange(key, (DownloadInfo) value);
                        break;
                    case typeDelete:
                        if (Logger2.isDebugEnabled())
                            Logger2.log(TAG, "listener: " + listener.toString() + "\n" + " delete: "
                                    + " key: " + key + " value: " + (value == null ? null : value.toString()));
                        listener.onDelete(key, (DownloadInfo) value);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    private final int mapInsert = 4;
    private final int mapChange = 5;
    private final int mapDelete = 6;

    /**
     * 
     * @param type
     *            4-插入 5-改变 6-删除
     */
    public void notifyMapListeners(Map<String, DownloadInfo> map, int type) {
        synchronized (listeners) {
            if (map == null)
                return;
            Set<Entry<Integer, WeakReference<CardErrorReporter>>> set = listeners.entrySet();
            Iterator<Entry<Integer, WeakReference<CardErrorReporter>>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Entry<Integer, WeakReference<CardErrorReporter>> entry = iterator.next();
                WeakReference<CardErrorReporter> ref = entry.getValue();
                CardErrorReporter listener = ref == null ? null : ref.get();
                if (listener == null) {
                    if (Logger2.isDebugEnabled())
                        Logger2.log(TAG, "weak remove listener: null\n" + "map type: " + type + " map delete:" + " key: " + map.size());
                    iterator.remove();
                }
                else {
                    // Codes 4 to 6 match ListenerAdapter; any other code notifies nobody.
                    switch (type) {
                    case mapInsert:
                        if (Logger2.isDebugEnabled())
                            Logger2.log(TAG, " listener: " + listener.toString() + "\n" + " map insert:" + " key: " + map.size());
                        listener.onMapInsert(map);
                        break;
                    case mapChange:
                        if (Logger2.isDebugEnabled())
                            Logger2.log(TAG, " listener: " + listener.toString() + "\n" + " map change:" + " key: " + map.size());
                        listener.onMapChange(map);
                        break;
                    case mapDelete:
                        if (Logger2.isDebugEnabled())
                            Logger2.log(TAG, " listener: " + listener.toString() + "\n" + " map delete:" + " key: " + map.size());
                        listener.onMapDelete(map);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    public synchronized void unregister(CardErrorReporter listener) {
        synchronized (listeners) {
            // Removal is by hashCode, so it drops whichever registered listener shares that hash.
            int idx = listener.hashCode();
            if (listeners.containsKey(idx)) {
                Logger2.log(TAG, "unregister: listener: " + listener.toString());
                listeners.remove(idx);
            }
        }
    }

    protected void putValue(String key, DownloadInfo value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            return;
        }
        // Example: with a stored value present, the merged result goes to delegate.update and
        // listeners get onChange; with none, it goes to delegate.put and they get onInsert.
        DownloadInfo src = delegate.get(key);
        DownloadInfo newValue = merge(src, value);
        if (src != null) {
            delegate.update(key, newValue);
            DownloadInfo changeInfo = merge((DownloadInfo) null, newValue);
            // Listeners are told only after the delegate has been written, so a listener reading
            // back sees the new value.
            selfListener.onChange(key, changeInfo);
        }
        else {
            delegate.put(key, newValue);
            DownloadInfo insertInfo = merge((DownloadInfo) null, newValue);
            selfListener.onInsert(key, insertInfo);
        }
    }

    @Override
    public void putAll(Map<String, DownloadInfo> newValues) {
        if (newValues == null || newValues.isEmpty()) {
            return;
        }
        Map<String, DownloadInfo> src = delegate.getAll();
        // Incoming values are merged against a snapshot of everything stored, taken before this
        // write.
        Map<String, DownloadInfo>[] diffs = buildDiffs(newValues, src);
        delegate.putAll(diffs[0]);
        // Every written key is reported as an insert, including keys that already existed; if all
        // incoming values were null, listeners still receive an empty map.
        selfListener.onMapInsert(diffs[1]);
    }

    @Override
    public void update(String fullpath, DownloadInfo appInfo) {
        putValue(fullpath, appInfo);
    }

    @Override
    public void updateAll(Map<String, DownloadInfo> newApps) {
        if (newApps == null || newApps.isEmpty()) {
            return;
        }
        Map<String, DownloadInfo> src = delegate.getAll();
        Map<String, DownloadInfo>[] diffs = buildDiffs(newApps, src);
        delegate.updateAll(diffs[0]);
        // Reported as a change whether or not each key was already stored.
        selfListener.onMapChange(diffs[1]);
    }

    @Override
    public Map<String, DownloadInfo> getAll() {
        // Each stored value is passed through merge before being returned, and null entries are
        // left out.
        Map<String, DownloadInfo> newValues = toNewValues(delegate.getAll());
        return newValues;
    }
}
