/*
 * Holds one voucher's fields in a serializable form, built from the platform's KebiVoucherInfo
 * response by copyFrom. copyFrom copies each value and turns the embedded game card into a
 * GameInfo through GameDtoMapper. toString writes every field on one line.
 */
package com.oplus.play.middleware.comp.common.feature.welfare.entity

import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.middleware.comp.common.util.GameDtoMapper

import java.io.Serializable

/**
 * Primitive fields default to 0 or false, while configId, scopeType, leftTime, grantTime and the
 * strings stay null until copied; none is transient, so Java serialization writes all of them.
 */
class KebiVoucherEntity : Serializable {
    var id = 0
    var name: String? = null
    var type = 0
    var minConsumption = 0
    var balance = 0
    var count = 0
    var status = 0
    var expireTime: String? = null
    var desc: String? = null
    var scope: String? = null
    //代金券生效时间
    var effectiveTime: String? = null
    var vouDiscount = 0f
    var maxCounteract = 0
    var currency: String? = null
    var configId: Long? = null
    var scopeType: Int? = null
    var containsBlacklist = false
    var newVoucher = false
    var leftTime: Long? = null
    var hasUsed = false
    //代金券对应游戏信息
    var gameInfo: GameInfo? = null
    //代金券发放时间
    var grantTime: Long? = null
    var vouId: String? = null

    /**
     * Leaves the receiver untouched and returns a new entity, so callers must use the return
     * value; the receiver serves only as an entry point.
     */
    fun copyFrom(info: KebiVoucherInfo): KebiVoucherEntity {
        val entity = KebiVoucherEntity()
        entity.id = info.id
        entity.name = info.name
        entity.type = info.type
        entity.minConsumption = info.minConsumption
        entity.balance = info.balance
        entity.count = info.count
        entity.status = info.status
        entity.expireTime = info.expireTime
        entity.desc = info.desc
        entity.scope = info.scope
        entity.effectiveTime = info.effectiveTime
        entity.vouDiscount = info.vouDiscount
        entity.maxCounteract = info.maxCounteract
        entity.currency = info.currency
        entity.configId = info.configId
        entity.scopeType = info.scopeType
        entity.containsBlacklist = info.containsBlacklist
        entity.newVoucher = info.newVoucher
        entity.leftTime = info.leftTime
        entity.hasUsed = info.hasUsed
        // The only field that is converted rather than copied; what a missing gameDto yields
        // depends on GameDtoMapper.
        entity.gameInfo = GameDtoMapper.convertGameInfoFromCard(info.gameDto)
        entity.grantTime = info.grantTime
        entity.vouId = info.vouId
        return entity
    }

    override fun toString(): String {
        // The output is labeled KebiVoucherInfo and prints gameInfo under the gameDto key. Most
        // string fields are wrapped in single quotes, so a null name appears as name='null', while
        // vouId is printed bare.
        return "KebiVoucherInfo{" +
                "id=" + id +
                ", name='" + name + '\''.toString() +
                ", type=" + type +
                ", minConsumption=" + minConsumption +
                ", balance=" + balance +
                ", count=" + count +
                ", status=" + status +
                ", expireTime='" + expireTime + '\''.toString() +
                ", desc='" + desc + '\''.toString() +
                ", scope='" + scope + '\''.toString() +
                ", effectiveTime='" + effectiveTime + '\''.toString() +
                ", vouDiscount=" + vouDiscount +
                ", maxCounteract=" + maxCounteract +
                ", currency='" + currency + '\''.toString() +
                ", configId=" + configId +
                ", scopeType=" + scopeType +
                ", containsBlacklist=" + containsBlacklist +
                ", newVoucher=" + newVoucher +
                ", leftTime=" + leftTime +
                ", hasUsed=" + hasUsed +
                ", gameDto=" + gameInfo +
                ", grantTime=" + grantTime +
                ", vouId=" + vouId +
                '}'.toString()
    }
}
