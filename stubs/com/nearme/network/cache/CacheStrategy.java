// Stand-in for the network library's CacheStrategy: how a request may use the response cache.
package com.nearme.network.cache;

public enum CacheStrategy {
    STANDERED,
    FORCE_NETWORK,
    NO_CACHE
}
