/*
 * Shares one RetryLogic per productId through weak references, so an instance nobody holds can be
 * collected and recreated later.
 */
package com.heytap.okhttp.extension.retry

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object RetryLogicCache {
    private val cache by lazy {
        ConcurrentHashMap<String, WeakReference<RetryLogic>>()
    }

    fun getOrCreate(productId: String): RetryLogic {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        val ref = cache[productId]
        val logic: RetryLogic? = ref?.get()
        // An absent or cleared reference yields a fresh RetryLogic, which then replaces the map
        // entry.
        return logic ?: RetryLogic().also {
            cache[productId] = WeakReference(it)
        }
    }
}
