/*
 * Holds the global tracking config: the app config, its flexible part, business and technical
 * domains, and per-event blacklist and rule maps. Assigning appConfig first clamps its upload,
 * hash-window and balance fields into ConfigLimits ranges. Assigning areaHosts also fills
 * bizDomain and techDomain from the tagged hosts. The event maps change only through
 * setEventBlacklist and setEventRules, which key entries by event type and id and ignore empty
 * input.
 */
package cloudconfig2

import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.oplus.nearx.track.internal.common.ConfigLimits
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.LoggerUtil
import java.util.concurrent.ConcurrentHashMap

class AppGlobalCloudConfig {

    /**
     * The initial default is not clamped, because a property initializer bypasses the setter.
     */
    var appConfig: AppConfigEntity = AppConfigEntity()
        set(value) {
            // Clamping mutates the passed entity in place before storing it, so the caller's
            // object also ends up holding the bounded values.
            value.clampAppConfig()
            field = value
        }

    var appConfigFlexible: AppConfigFlexibleEntity = AppConfigFlexibleEntity()

    var bizDomain: String = ""
        private set
    var techDomain: String = ""
        private set

    var areaHosts: List<AreaHostEntity> = emptyList()
        set(value) {
            // Domains are only overwritten, never cleared: a list with no BIZ entry keeps the
            // earlier bizDomain, and when a tag repeats, the last host wins.
            value.forEach {
                when (it.tag) {
                    "TECH" -> {
                        techDomain = it.host
                    }
                    "BIZ" -> {
                        bizDomain = it.host
                    }
                    else -> {
                        LoggerUtil.getLogger().error("AppGlobalCloudConfig", "globalDomain tag not in [BIZ,TECH]")
                    }
                }
            }
            field = value
        }
    var eventBlacklist: Map<String, EventBlackEntity> = emptyMap()
        private set
    var eventRules: Map<String, EventRuleEntity> = emptyMap()
        private set

    // 限制配置数据的最大最小值
    private fun AppConfigEntity.clampAppConfig(): AppConfigEntity {
        if (this.uploadIntervalCount > ConfigLimits.uploadIntervalCountMax) {
            this.uploadIntervalCount = ConfigLimits.uploadIntervalCountMax
        }

        // 最小数量
        if (this.uploadIntervalCount < ConfigLimits.uploadIntervalCountMin) {
            this.uploadIntervalCount = ConfigLimits.uploadIntervalCountMin
        }

        // 最大时间间隔
        if (this.uploadIntervalTime > ConfigLimits.uploadIntervalTimeMax) {
            this.uploadIntervalTime = ConfigLimits.uploadIntervalTimeMax
        }

        // 最小时间间隔
        if (this.uploadIntervalTime < ConfigLimits.uploadIntervalTimeMin) {
            this.uploadIntervalTime = ConfigLimits.uploadIntervalTimeMin
        }

        // 可以发送的时间段 时间 最大值.
        if (this.hashTimeFrom > ConfigLimits.hashTimeMax) {
            this.hashTimeFrom = ConfigLimits.hashTimeMax
        }

        if (this.hashTimeFrom < ConfigLimits.hashTimeMin) {
            this.hashTimeFrom = ConfigLimits.hashTimeMin
        }

        // 可以发送的时间段 时间 最大值.
        if (this.hashTimeUntil > ConfigLimits.hashTimeMax) {
            this.hashTimeUntil = ConfigLimits.hashTimeMax
        }

        // 可以发送的时间段 时间 最小值
        if (this.hashTimeUntil < ConfigLimits.hashTimeMin) {
            this.hashTimeUntil = ConfigLimits.hashTimeMin
        }

        // 发送的 hash 间隔数量的最大值
        if (this.hashUploadIntervalCount > ConfigLimits.hashUploadIntervalCountMax) {
            this.hashUploadIntervalCount = ConfigLimits.hashUploadIntervalCountMax
        }
        // 发送的 hash 间隔数量的最小值
        if (this.hashUploadIntervalCount < ConfigLimits.hashUploadIntervalCountMin) {
            this.hashUploadIntervalCount = ConfigLimits.hashUploadIntervalCountMin
        }

        // 流量均衡随机化分散最大时间
        if(this.balanceIntervalTime > ConfigLimits.balanceIntervalTimeMax) {
            this.balanceIntervalTime = ConfigLimits.balanceIntervalTimeMax
        }

        if(this.balanceIntervalTime < ConfigLimits.balanceIntervalTimeMin) {
            this.balanceIntervalTime = ConfigLimits.balanceIntervalTimeMin
        }

        // 流量均衡flush间隔的最大时间
        if(this.balanceFlushIntervalTime > ConfigLimits.balanceFlushIntervalTimeMax) {
            this.balanceFlushIntervalTime = ConfigLimits.balanceFlushIntervalTimeMax
        }

        if(this.balanceFlushIntervalTime < ConfigLimits.balanceFlushIntervalTimeMin) {
            this.balanceFlushIntervalTime = ConfigLimits.balanceFlushIntervalTimeMin
        }
        return this
    }

    /**
     * An empty list returns early and keeps the previous blacklist. Otherwise a new map replaces
     * the old one whole, keyed as eventType_eventId: for example, type 2 with id click gives
     * "2_click". Entries with duplicate keys keep the last one.
     */
    fun setEventBlacklist(blackEventList: List<EventBlackEntity>) {
        if (blackEventList.isEmpty()) {
            return
        }
        val orderedMap = ConcurrentHashMap<String, EventBlackEntity>()
        blackEventList.forEach {
            orderedMap["${it.eventType}_${it.eventId}"] = it
        }
        this.eventBlacklist = orderedMap
    }

    /**
     * Uses the same keying and the same empty-list rule as setEventBlacklist.
     */
    fun setEventRules(eventRuleList: List<EventRuleEntity>) {
        if (eventRuleList.isEmpty()) {
            return
        }
        val orderedMap = ConcurrentHashMap<String, EventRuleEntity>()
        eventRuleList.forEach {
            orderedMap["${it.eventType}_${it.eventId}"] = it
        }
        this.eventRules = orderedMap
    }

    companion object
}
