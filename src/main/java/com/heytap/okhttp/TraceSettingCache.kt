/*
 * Hands out one TraceSettingStore per product id, held only by weak reference, so a store nobody
 * else holds can be collected and a new one is built on the next request.
 */
package com.heytap.okhttp

import app.telemetry.HeyLogger
import com.heytap.okhttp.trace.TraceSettingStore
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object TraceSettingCache {

    private val cache by lazy {
        ConcurrentHashMap<String, WeakReference<TraceSettingStore>>()
    }

    fun obtainStore(productId: String, logger: HeyLogger?): TraceSettingStore {
        require(productId.isNotBlank()) { "productId can not be blank!" }
        var store: TraceSettingStore? = cache[productId]?.get()
        if (store == null) {
            // The logger is used only when a store is created; a store that is still cached keeps
            // the logger it was built with.
            store = TraceSettingStore(logger)
            cache[productId] = WeakReference(store)
        }
        return store
    }

}
