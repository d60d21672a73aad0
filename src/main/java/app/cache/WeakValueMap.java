/*
 * Maps keys to values that are held only through weak references, so a value the rest of the
 * program no longer reaches can be collected and its key dropped. Every get and put first drains
 * the reference queue, removing the keys of collected values; both methods are synchronized on the
 * map instance. put returns the replaced value only if it has not yet been collected.
 */
package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class WeakValueMap<K, V> {

    private Map<K, WeakKeyedEntry<K, V>> map;

    private ReferenceQueue<V> queue;

    public WeakValueMap() {
        map = new LinkedHashMap<K, WeakKeyedEntry<K, V>>();
        queue = new ReferenceQueue<V>();
    }

    @SuppressWarnings("unchecked")
    private void expungeStaleEntries() {
        for (Reference<? extends V> ref = queue.poll(); ref != null; ref = queue.poll()) {
            map.remove(((WeakKeyedEntry<K, V>) ref).key);
        }
    }

    public synchronized V get(K key) {
        expungeStaleEntries();
        WeakKeyedEntry<K, V> intermediate = map.get(key);
        if (intermediate == null) {
            return null;
        }
        return intermediate.get();
    }

    public synchronized V put(K key, V value) {
        expungeStaleEntries();
        WeakKeyedEntry<K, V> prev = map.put(key, new WeakKeyedEntry<K, V>(key, value, queue));
        return (prev == null) ? null : prev.get();
    }

    private static class WeakKeyedEntry<K, V> extends WeakReference<V> {
        K key;

        public WeakKeyedEntry(K key, V referent, ReferenceQueue<V> queue) {
            super(referent, queue);
            this.key = key;
        }
    }

}
