/*
 * Converts cache values to and from ExpiringBytes, and maps keys to strings.
 */
package cachestore;

import bytebuf.ExpiringBytes;

public interface CacheEntryMapper<K, V> {

	public ExpiringBytes encode(V value, int expires);

	public V fromHandle(ExpiringBytes handle);

	public String keyOf(K key);
}
