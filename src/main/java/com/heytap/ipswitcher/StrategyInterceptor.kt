/*
 * Post-processes every DNS lookup. It lets the chain resolve first, then asks IpSwitcherCenter for
 * the host's strategy. It reorders the resolved IpInfo list by weight and keeps only the addresses
 * that the strategy's AuthResColor filter accepts. The returned response carries a status code,
 * the strategy object and the filtered list. The code stays 100 unless the strategy is empty or no
 * addresses survive, in which case it becomes unmatchedCode, 120.
 */
package com.heytap.ipswitcher

import app.telemetry.HeyLogger
import com.heytap.common.util.shuffleByWeight
import dns.DnsResponse
import dns.lookup.DnsInterceptor
import strategy.AuthResColor
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.httpdns.IpInfo

internal class StrategyInterceptor(
    val ipSwitcherCenter: IpSwitcherCenter,
    private val logger: HeyLogger?
) : DnsInterceptor {
    private val tag = "StrategyInterceptor"
    private val unmatchedCode = 120

    @Suppress("UnstableApiUsage")
    @Throws(UnknownHostException::class)
    override fun intercept(chain: DnsInterceptor.Chain): DnsResponse {
        val request = chain.request()
        val response = chain.proceed(request)

        var statCode = 100
        val strategy = ipSwitcherCenter.getHostStrategy(request.dnsIndex.host)
        // getHostStrategy turns a missing provider or an unknown host into "default", so this
        // branch is reached only when the stored strategy itself is empty.
        if (strategy.isEmpty()) {
            statCode = unmatchedCode
            ipSwitcherCenter.statHandler?.recordEvent(
                "strategy_unknown",
                "host" to request.dnsIndex.host,
                "strategy" to strategy
            )
        }
        val hostStrategy = AuthResColor.Factory.create(strategy)
        logger?.debug(
            tag,
            "the strategy of host ${request.dnsIndex.host} is $strategy ${
                if (statCode == unmatchedCode) ",strategy miss match" else " "
            }"
        )

        val originIpInfoList = response.ipInfoList
        if (originIpInfoList.isNullOrEmpty()) {
            statCode = unmatchedCode
            logger?.debug(tag, "unavailable host:${request.dnsIndex.host}, cannot get any ip address")
        } else {
            // Each IP's weight comes from IpSwitcherCenter.getIpWeight, which is 0 until
            // connection failures lower it.
            originIpInfoList.also { logger?.debug(tag, "before random weight: $it") }
                .shuffleByWeight { ip ->
                    ipSwitcherCenter.getIpWeight(ip)
                }
            logger?.debug(tag, "after random weight: $originIpInfoList")
        }

        // Filtering also runs on an empty input and gives an empty list, which then marks the
        // response unmatched below as well.
        val targetIpInfoList = originIpInfoList.filterAddresses(hostStrategy).toMutableList()

        if (targetIpInfoList.isNullOrEmpty()) {
            statCode = unmatchedCode
            logger?.debug(tag, "unavailable host:${request.dnsIndex.host}, cannot get any ip address")
            ipSwitcherCenter.statHandler?.recordEvent(
                "strategy_missed",
                "host" to request.dnsIndex.host,
                "strategy" to strategy
            )
        }

        return response.newBuilder().code(statCode).strategy(hostStrategy).ipInfoList(targetIpInfoList).build()
    }

    // TODO:是否要拷贝，可以只用IP地址、端口、host就可以了？
    private fun List<IpInfo>.filterAddresses(f: AuthResColor): List<IpInfo> {
        // Builds new IpInfo copies rather than editing the response's entries. An entry is dropped
        // when its address list is null or the filter leaves nothing, and a kept entry's primary
        // address is the first surviving one.
        val targetList = ArrayList<IpInfo>()
        this.forEach {
            it.inetAddressList?.let { addresses ->
                val targetAddressList = f.filter(addresses)
                if (!targetAddressList.isNullOrEmpty()) {
                    val targetIpInfo = copyIpInfo(it)
                    targetIpInfo.inetAddressList = CopyOnWriteArrayList(targetAddressList)
                    targetIpInfo.inetAddress = targetAddressList.firstOrNull()
                    targetList.add(targetIpInfo)
                }
            }
        }
        return targetList
    }

    private fun copyIpInfo(ipInfo: IpInfo): IpInfo = IpInfo(
        ipInfo.host,
        ipInfo.dnsType,
        ipInfo.ttl,
        ipInfo.carrier,
        ipInfo.ip,
        ipInfo.port,
        ipInfo.weight,
        ipInfo.dnUnitSet,
        ipInfo.failCount,
        ipInfo.failTime,
        ipInfo.failMsg,
        ipInfo.expire
    )
}
