// Stand-in for the network library's NetworkCache: the response cache handed to a network engine.
package com.nearme.network.cache;

public interface NetworkCache {
}
