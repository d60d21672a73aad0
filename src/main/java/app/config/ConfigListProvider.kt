/*
 * Exposes cache expose entries as an observable list for subscribers.
 */
package app.config

import app.cloudconfig.CacheExposeEntry
import com.heytap.nearx.cloudconfig.observable.Observable

interface ConfigListProvider {
    fun getData(): Observable<List<CacheExposeEntry>>
}
