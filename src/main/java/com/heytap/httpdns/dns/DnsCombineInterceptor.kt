/*
 * Decides where a DNS request is resolved inside an interceptor chain. Requests flagged for local
 * DNS, or on the whitelist, go straight to the next interceptor. Other requests get their IPs from
 * domain unit resolution or from all-net HttpDNS. A non-empty IP list ends the chain with its own
 * response; a null or empty list falls back to chain.proceed.
 */
package com.heytap.httpdns.dns

import com.heytap.httpdns.allnetHttpDns.AllNetDnsHelper
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import dns.lookup.DnsInterceptor
import okhttp3.httpdns.IpInfo
import app.dns.DnsRequest
import resolver.DnsResponse
import app.telemetry.HeyLogger

private typealias HttpdnsKeys = com.heytap.httpdns.env.HttpDnsEnv.Keys

/**
 * 解析策略：
 * 1. 请求强制本地 dns 或命中白名单，走本地 dns
 * 2. domain unit 打开且请求标记了 domain unit，走 domain unit 解析，并把段信息写回请求
 * 3. 否则全网开关打开时走全网 httpdns
 * 结果为空时交给下一个拦截器处理
 */
class DnsCombineInterceptor(
    private val dnsCombineLogic: DnsCombineLogic,
    private val logger: HeyLogger?,
    private val domainUnitEnable: Boolean,
    private val allNetHttpDnsEnable: Boolean,
    private val allNetDnsHelper: AllNetDnsHelper?
) : DnsInterceptor {

    companion object {
        private const val TAG = "DnsCombineInterceptor"
    }

    override fun intercept(chain: DnsInterceptor.Chain): DnsResponse {
        val source = chain.request
        var ipInfoList: Collection<IpInfo>? = null
        // Either the request flag or the whitelist check is enough to skip both HttpDNS paths, so
        // nothing is looked up or written back to the request.
        if (source.getBoolean(HttpdnsKeys.forceLocalKey(), false) || isInWhiteList(
                source,
                allNetDnsHelper,
                dnsCombineLogic
            )
        ) {
            logger?.log(TAG, "domain force local dns")
            return chain.proceed(source)
        }

        val enterDomainUnit =
            source.getBoolean(HttpdnsKeys.domainUnitKey(), false)

        // Both the constructor switch and the per-request flag must be true; if only one is set,
        // the request takes the all-net branch instead.
        if (domainUnitEnable && enterDomainUnit) {//domain unit enable and had dn unit call
            logger?.log(TAG, "enter domain unit and ipList")
            // The first value of the pair is the unit set string, which is written back into the
            // request under dnUnitSetKey. The second value becomes the candidate IP list.
            val pair = dnsCombineLogic.resolveDomainUnit(source.dnsIndex)
            pair.apply {
                this.first?.also {
                    source.putString(
                        HttpdnsKeys.dnUnitSetKey(),
                        it
                    )//request add dn unit
                }
                this.second?.also { ipInfoList = it }//respone augList
            }
        } else {
            if (allNetHttpDnsEnable) {
                logger?.log(TAG, "dns unit ignore,for not in white list enter all net dns")
                // The third argument is true only when the request is not an HTTP retry.
                ipInfoList = AllnetHttpDnsLogic.getLowerHttpdns(source.dnsIndex.host,source.url,!source.isHttpRetry)
            } else {
                logger?.log(
                    TAG,
                    "dns unit ignore,for not in white list and allNetHttpDnsEnable=$allNetHttpDnsEnable inWhite=$enterDomainUnit"
                )
            }
        }
        // A null list or an empty list both skip this early return and fall through to
        // chain.proceed.
        ipInfoList?.takeIf {
            it.isNotEmpty()
        }?.let {
            // The TTL is fixed at 100 here, whatever the source of the IPs.
            return DnsResponse.Builder(chain.request).ipList(it.toList()).ttl(100).build()
        }
        return chain.proceed(source)
    }

    fun isInWhiteList(
        source: DnsRequest,
        allNetDnsHelper: AllNetDnsHelper?,
        dnsCombineLogic: DnsCombineLogic
    ): Boolean {
        // When a helper is supplied, only its answer counts; the static AllnetHttpDnsLogic check
        // is used only when the helper is null.
        return allNetDnsHelper?.isInWhiteList(
            dnsCombineLogic.dnsConfig().appId,
            source.dnsIndex.host, source.dnsIndex.type, source.url
        ) ?: AllnetHttpDnsLogic.isInWhiteList(
            dnsCombineLogic.dnsConfig().appId,
            source.dnsIndex.host, source.dnsIndex.type, source.url
        )
    }

}
