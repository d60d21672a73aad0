/*
 * Looks up cached HTTP address info for a host. The cache key combines the host, the device secret
 * and the configured aug, and a database query serves as the loader. The cache object lives in the
 * companion, so every instance in the process shares it.
 */
package com.heytap.httpdns.dnsList

import com.heytap.common.bean.DnsType
import com.heytap.common.util.CommonUtil
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import java.util.concurrent.ExecutorService
import telemetry.SharedCache

class DnsIPServiceLogic(
    private val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val database: HttpDnsDao
) {
  /**
   * The cache is built lazily because it needs the executor from deviceResource.
   */
  private val cacheLazy = lazy { getOrCreateCache(deviceResource.executor()) }
  val cache: SharedCache<AddressInfo> by cacheLazy

  companion object {
    @Volatile
    private var sharedCache: SharedCache<AddressInfo>? = null

    /**
     * Creates the shared address info cache on first use
     */
    fun getOrCreateCache(executor: ExecutorService): SharedCache<AddressInfo> {
      // Double-checked locking creates the cache once. The executor of whichever instance gets
      // here first is the one used for the whole process.
      if (sharedCache == null) {
        synchronized(DnsIPServiceLogic::class.java) {
          if (sharedCache == null) {
            sharedCache = SharedCache.create(executor)
          }
        }
      }
      return sharedCache!!
    }
  }

  /**
   * The key is host, then secret, then aug, or "-1" when aug is blank. For example, host "a.com",
   * secret "s" and a blank aug give "a.coms-1".
   */
  fun buildCacheKey(host: String, secret: String?): String =
      (host + secret +
          (dnsConfig.aug().takeUnless {
            it.isBlank()
          }
              ?: "-1")
      )

  /**
   * device info, resolved on first use
   */
  private val deviceInfoLazy = lazy { deviceResource.deviceInfo() }
  private val deviceInfo by deviceInfoLazy

  fun getLocalAddressInfo(host: String): AddressInfo? {
    // The same device secret is used in the cache key and, through carrierKey, in the database
    // query, so the two stay matched.
    val carrier = deviceInfo.secret
    val key = buildCacheKey(host, carrier)
    val loadMemCache = cache.load {
      val info = database.queryAddressInfo(host, DnsType.TYPE_HTTP, CommonUtil.carrierKey(carrier))
      if (info == null) emptyList() else listOf(info)
    }
    // Returns the single entry the loader produced, or null when the database had no row.
    return loadMemCache.forKey(key).get().firstOrNull()
  }
}
