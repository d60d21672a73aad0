/*
 * Keeps one HostConfigManager per product id, held weakly. A blank id throws
 * IllegalArgumentException, and a live cached manager is reused. Once the garbage collector clears
 * it, the next call builds and caches a fresh manager.
 */
package com.heytap.ipswitcher.config

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The hosts' config IP switch cache.
 */
internal object HostConfigCache {

    private val cache: ConcurrentHashMap<String, WeakReference<HostConfigManager>> by lazy {
        ConcurrentHashMap<String, WeakReference<HostConfigManager>>()
    }

    fun getOrCreateManager(productId: String, heyCenter: HeyCenter, cloudConfigCtrl: CloudConfigCtrl): HostConfigManager {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        cache[productId]?.get()?.let {
            return it
        }
        return HostConfigManager(heyCenter, cloudConfigCtrl).also {
            cache[productId] = WeakReference(it)
        }
    }
}
