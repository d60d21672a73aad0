/*
 * Derives a cache key for any entry from the bytes of the key object's toString() via
 * KeyUtils.toKey, leaving value conversion to subclasses.
 */
package app.cache.codec;

import cacheio.KeyUtils;
import cachestore.CacheEntryMapper;

public abstract class AbstractKeyConverter<K, V> implements CacheEntryMapper<K,V> {

	@Override
	public String keyOf(K keyObject) {
		return KeyUtils.toKey(keyObject.toString().getBytes());
	}
}
