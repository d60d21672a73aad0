/*
 * Serves host strategies and IP weights from in-memory maps. loadStrategies fills hostStrategies
 * from the cloud config query on the IO scheduler, and getStrategy reads it with "default" as the
 * fallback. penalize and getIpWeight adjust and read weights keyed by IP plus the current account
 * secret. syncStrategies asks cloud config to sync only once strategies exist. An earlier request
 * is remembered in needsSync and replayed after the first non-empty load.
 */
package com.heytap.ipswitcher.config

import app.telemetry.HeyLogger
import com.heytap.common.util.CommonUtil
import com.heytap.ipswitcher.IpSwitcher.IpStrategyProvider
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.taphttp.core.HeyCenter
import net.AccountProvider
import java.util.concurrent.ConcurrentHashMap

internal class HostConfigManager(
    val heyCenter: HeyCenter,
    val cloudConfigCtrl: CloudConfigCtrl
) : IpStrategyProvider {
    private val TAG = "HostConfigManager"

    private var needsSync = false

    @Volatile
    private var initialized = false

    private var hostStrategies: ConcurrentHashMap<String, String> = ConcurrentHashMap<String, String>()

    private val logger: HeyLogger by lazy {
        heyCenter.logger
    }

    private val hostService: IpSwitcherConfig by lazy {
        cloudConfigCtrl.create(IpSwitcherConfig::class.java)
    }

    private val ipWeights = ConcurrentHashMap<Pair<String, String>, Float>()

    private fun createKey(ip: String): Pair<String, String> {
        val f = heyCenter.getComponent(AccountProvider::class.java)
        return Pair(ip, CommonUtil.toNonNullString(f?.secret))
    }

    override fun getIpWeight(ip: String): Int {
        val key = createKey(ip)
        // Example: after four penalties the stored weight is -1.2, which toInt truncates to -1;
        // one to three penalties still read as 0.
        return ipWeights[key]?.toInt() ?: 0
    }

    override fun penalize(ip: String) {
        val key = createKey(ip)
        ipWeights.compute(key) { _, weight -> (weight ?: 0f) - 0.3f }
    }

    override fun getStrategy(host: String, sync: Boolean): String {
        if (host.isBlank()) {
            return "default"
        }
        if (sync) {
            syncStrategies()
        }
        return hostStrategies[host] ?: "default"
    }

    fun syncStrategies(): Boolean {
        if (hostStrategies.isEmpty()) {
            needsSync = true
            return false
        }

        logger.debug(TAG, "sync local hosts ip strategy..")
        needsSync = false
        cloudConfigCtrl.sync()
        return true
    }

    fun loadStrategies() {
        if (!initialized) {
            // Double-checked flag: initialized is set before the query runs, so only one caller
            // starts a load and later calls never reload, even if the query returns nothing.
            synchronized(this) {
                if (initialized) {
                    return
                }
                initialized = true
            }
            logger.debug(TAG, "load ip strategy configs from db..")
            hostService.queryHosts()
                .observeOn(Scheduler.io())
                .subscribe { list -> // TODO:对拿到的数据进行格式校验
                    if (list.isNotEmpty()) {
                        for (entity in list) {
                            // Entries are merged into the map, so hosts absent from a later result
                            // keep their old strategy.
                            hostStrategies[entity.host] = entity.strategy
                        }
                        logger.info(TAG, "list of strategy is $hostStrategies")
                        if (needsSync) {
                            syncStrategies()
                        }
                    }
                }
        }
    }
}
