// Stand-in for the network library's CacheWrapper: one named cache as the network engine sees it.
package com.nearme.network.cache;

public interface CacheWrapper {
}
