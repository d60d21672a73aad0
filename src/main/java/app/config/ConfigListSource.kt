/*
 * Exposes cloud config entries as an observable list for subscribers.
 */
package app.config

import app.cloudconfig.CloudConfigEntry
import com.heytap.nearx.cloudconfig.observable.Observable

interface ConfigListSource {
    fun getData(): Observable<List<CloudConfigEntry>>
}
