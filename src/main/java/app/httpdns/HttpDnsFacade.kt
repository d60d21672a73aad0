/*
 * Builds a HeyCenter from a DNS config and wires it up. Logging, parsing, request execution,
 * config, account, DNS core, user agent and header components are attached in a fixed order.
 * Returns null when the config is null or shared preferences cannot be opened.
 */
package app.httpdns

import android.content.Context
import app.telemetry.HeyLogger
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.c
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import net.AccountProvider
import net.ConfigProvider
import net.EventSink
import net.HeaderProvider
import net.ProviderRegistry
import net.RequestExecutor
import net.setDefaultUserAgent
import java.util.Locale

object HttpDnsFacade {

    fun buildHeyCenter(context: Context, dnsConfig: com.heytap.httpdns.webkit.extension.api.b_2?): HeyCenter? {
        // A missing config means no HeyCenter at all, and nothing is registered.
        if (dnsConfig == null) return null
        val ctx = context
        val logger = dnsConfig.let {
            // The log level comes from g, and a hook is attached only when h is non-null.
            HeyLogger(DnsTypeConverters.toLogLevel(it.g)).apply {
                it.h?.let { interceptor ->
                    setLogHook(DnsTypeConverters.toLogger(interceptor))
                }
            }
        }

        val heyCenter = HeyCenter(ctx, logger)

        // ✅ 注册默认解析 & 执行器
        HeyCenter.a(ProviderRegistry::class.java, DefaultHostUrlParser())
        dnsConfig.d?.let {
            HeyCenter.a(RequestExecutor::class.java, DnsTypeConverters.toInterceptor(it))
        }

        // ✅ 注册 AccountProvider
        val configProvider = ApkInfo(ctx, logger)
        HeyCenter.a(ConfigProvider::class.java, configProvider)
        val accountProvider = com.heytap.common.manager.a_2(ctx, logger, dnsConfig.b, dnsConfig.i)
        heyCenter.o(AccountProvider::class.java, accountProvider)

        // ✅ Preference, Dao 和核心组件
        val appId = if (dnsConfig.a.isNullOrBlank()) "" else "_" + dnsConfig.a
        val processId = if (dnsConfig.a.isNullOrBlank()) "" else dnsConfig.a

        val processProperties = ProcessProperties(ctx, logger, processId)
        // If the preferences cannot be opened, this logs and returns null. Registrations already
        // made through HeyCenter.a stay in place.
        val sp = try {
            ctx.getSharedPreferences(processProperties.f(), Context.MODE_PRIVATE)
        } catch (t: Throwable) {
            logger.d("HeyTap init", t.message.c())
            return null
        }

        val dao = HttpDnsDao.g.a(ctx, logger, processProperties.g(), appId)

        // The second argument is c upper-cased with the default locale.
        val httpDnsEnv = com.heytap.httpdns.env.d_2(
            DnsTypeConverters.toApiEnv(dnsConfig.f),
            dnsConfig.c.uppercase(Locale.getDefault())
        )

        // The token is read from the ConfigProvider registered above, so that registration must
        // come before this step. A missing provider is passed through c().
        val httpDnsConfig = HttpDnsConfig(
            true,
            dnsConfig.c,
            HeyCenter.c(ConfigProvider::class.java)?.getToken().c(),
            true,
            dnsConfig.e
        )

        val extDnsConfig = com.heytap.httpdns.allnetHttpDns.a_2(false, "")

        val httpDnsCore = HttpDnsCore(
            heyCenter,
            httpDnsEnv,
            httpDnsConfig,
            extDnsConfig,
            dao,
            sp,
            null,
            null
        )

        // r() runs on the core only when this check passes.
        if (com.heytap.common.util.i_2.b.a()) {
            httpDnsCore.r()
        }

        // The core is registered as the EventSink only after it is fully constructed.
        heyCenter.o(EventSink::class.java, httpDnsCore)

        // ✅ User-Agent & Header
        heyCenter.setDefaultUserAgent(HttpDnsVersion.getUserAgent())
        heyCenter.d(GslbHeaderProvider())

        return heyCenter
    }

    /**
     * Returns the same single GSLB-OKHTTP header, carrying the DNS user agent, for every URL.
     */
    class GslbHeaderProvider() : HeaderProvider {
        override fun getHeaders(url: String): Map<String, String> {
            return mapOf("GSLB-OKHTTP" to HttpDnsVersion.getUserAgent())
        }
    }
}
