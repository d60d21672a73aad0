/*
 * Connects the HTTP center to a per-product strategy provider. initialize registers this object
 * for events, loads host strategies and builds a stat handler. The DNS interceptor added by
 * registerInterceptors reads strategies and IP weights back through getHostStrategy and
 * getIpWeight. Failed connections arrive through dispatchEvent and lower the failed IP's weight.
 * The provider and stat handler are volatile and nullable, so calls made before initialize fall
 * back to "default" and weight 0.
 */
package com.heytap.ipswitcher

import com.heytap.common.Event
import com.heytap.ipswitcher.IpSwitcher.IpStrategyProvider
import com.heytap.ipswitcher.config.HostConfigCache
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatEventCallback
import net.ComponentLocator
import net.EventDispatcher
import java.net.InetSocketAddress

internal class IpSwitcherCenter : IpSwitcher, EventDispatcher {
    @Volatile
    private var strategyProvider: IpStrategyProvider? = null

    @Volatile
    var statHandler: StatHandler? = null
        private set

    override fun initialize(cloudConfigCtrl: CloudConfigCtrl, heytapCenter: HeyCenter, productId: String) {
        // register events listener
        heytapCenter.registerEventListener(this)

        // The manager is shared per productId through HostConfigCache, and loadStrategies starts
        // its load only once per manager, so repeated initialize calls do not reload.
        HostConfigCache.getOrCreateManager(productId, heytapCenter, cloudConfigCtrl)
            .apply {
                loadStrategies()
            }.also {
                strategyProvider = it
            }

        statHandler = StatHandler(
            heytapCenter.context,
            HttpStatHelper.DEFAULT_STAT_CODE,
            heytapCenter.getComponent(StatEventCallback::class.java),
            heytapCenter.logger
        )
    }

    override fun registerInterceptors(heytapCenter: HeyCenter) {
        heytapCenter.addDnsInterceptor(StrategyInterceptor(this, heytapCenter.logger))
    }

    override fun dispatchEvent(event: Event, call: ComponentLocator, vararg obj: Any?) {
        when (event) {
            // If call failed connections, penalty the weight.
            Event.CONNECTION_FAILED -> if (obj.isNotEmpty() && obj[0] is InetSocketAddress) {
                (obj[0] as InetSocketAddress).apply {
                    (address?.hostAddress ?: "").let { ip ->
                        strategyProvider?.penalize(ip)
                        // An address that never resolved yields an empty ip here; getIpWeight
                        // returns 0 for empty addresses without asking the provider.
                        statHandler?.recordEvent(
                            "10002",
                            "host" to this.address?.hostName.orEmpty(),
                            "address" to ip
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

    fun getHostStrategy(hostName: String): String =
        strategyProvider?.getStrategy(hostName, false) ?: "default"

    fun getIpWeight(address: String): Int {
        if (address.isEmpty()) {
            return 0
        }
        return strategyProvider?.getIpWeight(address) ?: 0
    }
}
