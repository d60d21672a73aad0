/*
 * Registers itself with HttpDnsRegistry when constructed, then passes every host whose names or IP
 * group load to the client's connection pool.
 */
package com.heytap.okhttp.extension

import com.heytap.httpdns.HttpDnsRegistry
import net.ListCallback
import okhttp3.OkHttpClient

class ConnectionPoolEvictor(private val client: OkHttpClient) : ListCallback {
    init {
        HttpDnsRegistry.register(this)
    }

    override fun onNamesLoaded(hosts: List<String>) {
        hosts.forEach { name ->
            client.connectionPool.e(name)
        }
    }

    override fun onGroupLoaded(host: String, ips: List<String>) {
        client.connectionPool.e(host)
    }

}
