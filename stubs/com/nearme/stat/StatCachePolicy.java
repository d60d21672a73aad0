// Stand-in for the statistics library's StatCachePolicy: when an event is kept in the local store.
package com.nearme.stat;

public enum StatCachePolicy {
    /** Kept only when its upload fails. */
    Cache_When_Upload_Failed,
    /** Kept before upload and removed once the upload succeeds. */
    Cache_Anyway_Remove_Later
}
