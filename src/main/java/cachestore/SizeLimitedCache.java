package cachestore;

public interface SizeLimitedCache {

	/**
	 * setting cache's holding size limit
	 * @param sizeLimitInBytes cache size limit
	 */
	void setSizeLimit(long sizeLimitInBytes);

	/**
	 * get the current cache size
	 * @return the size
	 */
	long getCurrentSize();
	
	/**
	 * Called once before the cache is used.
	 */
	void initialize();
}
