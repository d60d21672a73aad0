/*
 * Declares a generic lookup and a typed put for a key-value store.
 */
package store;

public interface KeyValueStore {
    <K, V> V get(K key);

    <K> void put(K key, K value, int type);
}
