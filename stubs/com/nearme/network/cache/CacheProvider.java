// Stand-in for the network library's CacheProvider: the host's source of the caches a network engine uses.
package com.nearme.network.cache;

public interface CacheProvider extends NetworkCache {
}
