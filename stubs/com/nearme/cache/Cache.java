// Stand-in for the platform cache library's Cache: a key-value cache.
package com.nearme.cache;

public interface Cache {

    <K, V> V get(K key);

    <K, V> void put(K key, V value);

    /**
     * Puts a value with an extra size or lifetime hint.
     */
    <K> void put(K key, K value, int option);
}
