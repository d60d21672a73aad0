/*
 * Defines the IP switching entry point: create() returns an IpSwitcherCenter, initialize wires it
 * to cloud config and the HTTP center, and the provider supplies per-host strategies and per-IP
 * weights.
 */
package com.heytap.ipswitcher

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

interface IpSwitcher {
    interface IpStrategyProvider {
        fun getStrategy(host: String, sync: Boolean): String
        fun getIpWeight(ip: String): Int
        fun penalize(ip: String)
    }

    companion object IpSwitcherFactory {
        fun create(): IpSwitcher = IpSwitcherCenter()
    }

    fun initialize(cloudConfigCtrl: CloudConfigCtrl, heyCenter: HeyCenter, productId: String)

    fun registerInterceptors(heyCenter: HeyCenter)
}
