/*
 * Keeps the domain unit set for each host in a process-wide shared cache, backed by the database.
 * The cache key is the host plus the configured aug. directSave writes a new entity to the memory
 * cache and then to the database. getDnUnitLocal reads through the cache and loads database rows
 * only when they match the current aug and the device's adg.
 */
package com.heytap.httpdns.domainUnit

import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService
import telemetry.SharedCache

/**
 * domain unit logic
 */
class DomainUnitLogic(
  val dnsConfig: HttpDnsConfig,
  val deviceResource: DeviceResource,
  val databaseHelper: HttpDnsDao,
  private val statHelper: HttpStatHelper?
) {

  private val loggerLazy = lazy { deviceResource.logger() }
  private val logger by loggerLazy

  private val cacheLazy =
    lazy { getOrCreateCache(deviceResource.executor()) }
  val cache: SharedCache<DomainUnitEntity> by cacheLazy

  /**
   *  create mem cache
   */
  companion object {
    private val TAG = "DnUnitLogic"
    private val DEFAULT_AUG = "-1"

    /**
     * Public read-only access to the private marker string.
     */
    val specialNullSet: String
      get() = SPECIAL_NULL_SET

    private val SPECIAL_NULL_SET = "special-null-set"

    @Volatile
    private var sharedCache: SharedCache<DomainUnitEntity>? = null

    /**
     * Creates the shared domain unit cache on first use
     */
    fun getOrCreateCache(
      executor: ExecutorService
    ): SharedCache<DomainUnitEntity> {
      // Same double-checked creation as in DnsIPServiceLogic: the first caller's executor is used
      // for every later instance.
      if (sharedCache == null) {
        synchronized(DomainUnitLogic::class.java) {
          if (sharedCache == null) {
            sharedCache = SharedCache.create(executor)
          }
        }
      }
      return sharedCache!!
    }
  }

  /**
   * For example, host "a.com" with a blank aug gives "a.com#-1".
   */
  fun buildCacheKey(host: String): String =
    host +
        '#' +
        (dnsConfig.aug().takeIf {
          !it.isBlank()
        } ?: DEFAULT_AUG)

  /**
   * put domain unit entity to mem cache and database
   */
  fun directSave(
    host: String,
    dnUnitSet: String,
    expiredTime: Long,
    type: String,
    sync: Boolean
  ): Boolean {
    // An empty host or an empty unit set stores nothing and returns false.
    if (host.isEmpty() || dnUnitSet.isEmpty()) return false
    logger.log(
      TAG,
      "directSave. host:$host, dnUnitSet:$dnUnitSet, expiredTime:${expiredTime},type:${type} , sync:${sync}"
    )
    val domainUnit = DomainUnitEntity(dnUnitSet, 0, host)
    val key = buildCacheKey(host)
    // The entity stores the raw aug, which can be blank, rather than the "-1" used in the key.
    // This matches the raw aug comparison made in getDnUnitLocal.
    domainUnit.aug = dnsConfig.aug()
    domainUnit.adg = deviceResource.deviceInfo().adg
    // The memory cache is written before the database, and the list replaces any earlier entry
    // under this key.
    cache.store().put(key, listOf(domainUnit))
    databaseHelper.saveDomainUnit(domainUnit)
    return true
  }

  /**
   * get cache data from mem, secondary from disk
   */
  fun getDnUnitLocal(host: String): String? {
    val key = buildCacheKey(host)
    // Database rows are kept only if both their aug and their adg equal the current values, so
    // rows saved under another configuration are ignored.
    val entityList = cache.load {
      val aug = dnsConfig.aug()
      databaseHelper.queryDomainUnit(host)
        .filter { domainUnit ->
          domainUnit.aug == aug
        }.filter { domainUnit ->
          domainUnit.adg == deviceResource.deviceInfo().adg
        }
    }.forKey(key).get()
    // Returns null when no cached or matching row exists.
    return entityList.firstOrNull()?.dnUnitSet
  }
}
