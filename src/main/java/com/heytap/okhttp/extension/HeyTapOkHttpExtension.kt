/*
 * Builds a HeyCenter from a HeyConfig, registers the services and components it needs, and wires
 * extensions into the given OkHttp builder. Services the cloud-config code looks up, such as
 * RequestExecutor, are registered synchronously before any background work is queued. Trace
 * interception, IP-switcher interceptors, HttpDns and QUIC are also set up synchronously. Work
 * that needs the cloud-config controller runs later as one task on the executor, so it may still
 * be running after initHeyCenter has returned the center: IP switching, trace settings, network
 * detection, retry, GSLB and exception collection. The controller also registers a header provider
 * and a value transformer so that the product config version goes out in request headers and comes
 * back from response headers.
 */
package com.heytap.okhttp.extension

import android.content.Context
import android.content.SharedPreferences

import com.heytap.common.LogLevel
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.HeyCommonManager
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.CommonUtil
import com.heytap.common.util.FeatureFlags
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.ApiEnvUtil
import com.heytap.httpdns.env.HttpDnsEnv
import com.heytap.ipswitcher.IpSwitcher
import com.heytap.ipswitcher.config.IpSwitcherConfig
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.CloudConfigHandler
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.device.DeviceInfo2
import com.heytap.nearx.net.CloudHttpRequest
import com.heytap.nearx.net.CloudHttpResponse
import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.NetworkChecker
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatConfig
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.nearx.http.detector.DetectListener
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.okhttp.TraceSettingCache
import com.heytap.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.okhttp.extension.gslbconfig.GslbService
import com.heytap.okhttp.extension.request.OKHttpRequestHandler
import com.heytap.okhttp.extension.retry.RetryConfigSource
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.retry.RetryLogicCache
import com.heytap.okhttp.extension.util.HttpDetector
import com.heytap.okhttp.extension.util.HttpServiceBinder
import com.heytap.okhttp.trace.SampleRatioSource
import com.heytap.okhttp.trace.TraceInterceptor
import com.heytap.trace.TraceRecorder

import java.io.IOException

import cloudconfig.ErrorHandler
import cloudconfig.EventReporter
import cloudconfig.ServiceConfigProvider

import com.heytap.httpdns.dns.DnsPlaceholder

import net.ConfigProvider
import net.ErrorListener
import net.AccountProvider
import net.EventSink
import net.ProviderRegistry
import net.RequestExecutor
import net.ValueTransformer
import net.HeaderProvider
import net.setDefaultUserAgent
import net.setUnexpectedCallback

import app.telemetry.HeyLogger
import net.vellano.QuicClient

import okhttp3.OkHttpClient

import version.VersionInfo
import diagnostics.DiagnosticsRecorder

/**
 * 初始化 HeyCenter 及 OkHttp 的各项扩展组件
 */
object HeyTapOkHttpExtension {

    /**
     * Used as the config code for GslbService in the default service-config provider below.
     */
    private val gslbTag = "GSLB"

    /**
     * Used as the config code for RetryConfigSource in the default service-config provider below.
     */
    private val retryUrlTag = "RetryUrl"

    private val httpDnsTag = "Httpdns"

    /**
     * Returns null when cloudProductId is blank, and then registers no transformer or header
     * provider. Otherwise it builds a controller with default config codes for four service
     * classes and hooks version syncing into the center. It is only called from the background
     * task in initHeyCenter.
     */
    private fun createCloudConfigCtrl(center: HeyCenter, config: HeyConfig): CloudConfigCtrl? {
        val ipv6Config =
            config.iPv6Config

        val appTraceConfig = config.appTraceConfig

        val statConfig = config.statConfig

        val apiEnv = config.apiEnv

        val cloudProductId = config.cloudProductId

        val cloudRegion = config.cloudRegion

        val logLevel = config.logLevel

        val channelId = config.channelId

        val builderNum = config.builderNum

        val context = center.getContext()

        val ctrl = if (cloudProductId.isNotBlank()) {
            val ccBuilder = newCloudConfigBuilder(
                cloudProductId, cloudRegion, apiEnv,
                channelId, builderNum, logLevel, center, statConfig
            )
            // Each registered service class gets its config code paired with -1; any other class
            // gets an empty code.
            ccBuilder.defaultConfigs(object : ServiceConfigProvider {
                    override fun provideServiceConfig(service: Class<*>): Pair<String, Int> {
                        return when (service) {
                            IpSwitcherConfig::class.java -> Pair(ipv6Config.getIpv6ConfigCode(), -1)
                            SampleRatioSource::class.java -> Pair(appTraceConfig.getConfigCode(), -1)
                            RetryConfigSource::class.java -> Pair(retryUrlTag, -1)
                            GslbService::class.java -> Pair(gslbTag, -1)
                            else -> Pair("", -1)
                        }
                    }
                }, IpSwitcherConfig::class.java, SampleRatioSource::class.java, RetryConfigSource::class.java, GslbService::class.java)
            ccBuilder.build(context)
        } else null

        ctrl?.let {
            center.registerValueTransformer(object : ValueTransformer {

                // Expects a header of the form "product:version" and acts only when the product
                // part equals cloudProductId. For example, "abc:12" with product "abc" calls
                // notifyProductVersion with 12. A non-numeric version is null after toIntOrNull
                // and is passed through safeInt. Extra ":" parts beyond the second are ignored.
                override fun putTransform(url: String, headerGet: (name: String) -> String?) {
                    val version = headerGet("TAP-APP-CONF-VER")
                    version?.split(":")?.let {
                        if (it.size >= 2 && it.first() == cloudProductId) {
                            val localV = it[1].toIntOrNull()
                            val v = CommonUtil.safeInt(localV)
                            ctrl.notifyProductVersion(v)
                        }
                    }
                }
            })

            // Sends the controller's current product version as "first:second", with second
            // converted by toInt. For example, a pair of "abc" and 12 becomes "abc:12", the same
            // format putTransform parses.
            center.registerHeaderProvider(object : HeaderProvider {
                override fun getHeaders(url: String): Map<String, String> {
                    val pair = ctrl.productVersion()
                    val header = mapOf(
                        "TAP-APP-CONF-VER" to CommonUtil.safeString("${pair.first}:${pair.second.toInt()}"),
                        "GSLB-OKHTTP" to VersionInfo.userAgent()
                    )
                    return header
                }
            })
        }
        return ctrl
    }

    private fun newCloudConfigBuilder(
        productId: String,
        region: String,
        env: ApiEnv,
        channelId: String,
        builderNum: String,
        level: LogLevel,
        center: HeyCenter,
        statConfig: StatConfig
    ): CloudConfigCtrl.CloudConfigBuilder {
        // Reads the RequestExecutor that initHeyCenter registers in step 4. That registration
        // happens before this builder is created, so the cast has a registered service to work
        // with.
        val requestExecutor = HeyCenter.getService(RequestExecutor::class.java) as RequestExecutor
        val cloudHttpExecutor = object : ICloudHttpClient {
            @Throws(IOException::class)
            override fun execute(request: CloudHttpRequest): CloudHttpResponse {
                return requestExecutor.execute2(request)
            }

        }
        return CloudConfigCtrl.CloudConfigBuilder()
            .productId(productId)
            .configHandler(CloudConfigHandler())
            .env(if (ApiEnvUtil.isTestEnv(env)) Env.TEST else Env.RELEASE)
            .logLevel(level)
            .deviceInfo(DeviceInfo2(channelId, builderNum, region))
            .eventReporter(object : EventReporter {
                override fun report(
                    context: Context,
                    type: Int,
                    categoryId: String,
                    eventId: String,
                    map: Map<String, String>
                ) {
                    // When no statistic callback is configured, the event is dropped.
                    statConfig.getStatisticCallback()?.recordCustomEvent(context, type, categoryId, eventId, map)
                }
            }, statConfig.getSampleRatio())
            .errorHandler(object : ErrorHandler {
                override fun onError(msg: String, throwable: Throwable) {
                    // Forwards the error only if an ErrorListener component is registered on the
                    // center.
                    center.getComponent(ErrorListener::class.java)?.onError(msg, throwable)
                }

            })
            .httpClient(cloudHttpExecutor)
            .networkChecker(object : NetworkChecker {
                override fun isNetworkAvailable(): Boolean {
                    return FeatureFlags.isNetworkConnected()
                }

            })
    }

    /**
     * Returns null for a null config, or when SharedPreferences cannot be opened. It throws if the
     * config has no context. Services registered with HeyCenter.addService before a
     * SharedPreferences failure stay registered.
     */
    fun initHeyCenter(builder: OkHttpClient.Builder, config: HeyConfig?): HeyCenter? {
        if (config == null) return null
        if (config.context == null) {
            throw IllegalArgumentException("ensure you have set correct application Context !!")
        }

        val logLevel = config.logLevel
        //1.HeyLogger：可以直接new
        val clog = HeyLogger(logLevel)
        // The log hook is optional; without one the logger keeps its default behaviour.
        config.logHook?.let {
            clog.setLogHook(it)
        }

        //2.HeyCenter
        val context = config.context
        val center = HeyCenter(context, clog)
        clog.info("HeyTap init", "config is $config")

        //3.注册ProviderRegistry：HttpServiceBinder
        HeyCenter.addService(
            ProviderRegistry::class.java,
            HttpServiceBinder()
        )

        //4.注册RequestExecutor: OkHttpRequestHandler,可以直接new
        val dnsTimeConfig = config.dnsTimeConfig
        // Must be registered before the executor task runs createCloudConfigCtrl, which fetches
        // this service.
        HeyCenter.addService(
            RequestExecutor::class.java,
            OKHttpRequestHandler(dnsTimeConfig)
        )

        //5.注册ConfigProvider：ApkInfo，可以直接new
        HeyCenter.addService(
            ConfigProvider::class.java,
            ApkInfo(config.context, clog)
        )

        //6.注册AccountProvider：HeyCommonManager，可以直接new
        val coverHeyTapId = CommonUtil.safeString(config.heyTapId)
        val allUseGlsbKey = config.allUseGlsbKey
        val commonMgr = HeyCommonManager(config.context, clog, coverHeyTapId, allUseGlsbKey)
        center.registerComponent(
            AccountProvider::class.java,
            commonMgr
        )

        val appId = config.appId

        // An empty appId stays empty; otherwise it gets an underscore prefix, so "42" becomes
        // "_42" for the HttpDnsDao instance key.
        val coverAppId = if (appId.isEmpty()) appId else "_$appId"

        //7.进程属性、SharedPreferences 及 HttpDnsDao
        val processProperties = ProcessProperties(config.context, clog, appId)
        // Mode 0 is Context.MODE_PRIVATE. The file name comes from the process properties, and any
        // failure here stops initialization.
        val spf: SharedPreferences = try {
            config.context
                .getSharedPreferences(processProperties.getSpConfigName(), 0)
        } catch (e: Throwable) {
            //no need to continue!
            clog.error("HeyTap init", CommonUtil.safeString(e.message))
            return null
        }

        val dao = HttpDnsDao.getInstance(
            config.context,
            center.getLogger(),
            processProperties.getProcessFlag(),
            coverAppId
        )

        //8. 注册埋点 HttpStatHelper
        if (config.statConfig.isStatEnabled()) {
            // Registered only when statistics are enabled; it needs the preferences and the
            // account manager created above.
            val stat = HttpStatHelper(center, config.statConfig, spf, commonMgr)
            center.registerComponent(
                HttpStatHelper::class.java,
                stat
            )
        }

        //9. 提供线程池
        val executor = config.threadPool ?: HeyCenter.getExecutor()

        //10. IP切换，需要 heyCenter
        val ipSwitcher = IpSwitcher.FACTORY.create()
        // Interceptors are registered now, but the switcher only gets its cloud config later in
        // the background task.
        if (config.iPv6Config.isUseIpv6Switcher()) {
            ipSwitcher.registerInterceptors(center)
        }

        //11.链路追踪
        var trace: TraceRecorder? = null
        if (config.appTraceConfig.isTraceEnabled()) {
            val store = TraceSettingCache.obtainStore(config.cloudProductId, clog)
            trace = TraceRecorder(store)
            // Any TraceInterceptor already on the builder is removed first, so the builder ends up
            // with exactly one, backed by the new recorder.
            val it = builder.interceptors().iterator()
            while (it.hasNext()) {
                val item = it.next()
                if (item is TraceInterceptor) {
                    it.remove()
                }
            }
            builder.addInterceptor(
                TraceInterceptor(
                    clog,
                    trace
                )
            )
        }

        //12.0、初始化HttpDns
        val httpDnsConfig = config.httpDnsConfig
        // HttpDns starts if either the built-in HttpDns or the external DNS config is enabled. The
        // same core is registered as the EventSink.
        if (httpDnsConfig.enableHttpDns || config.extDnsConf.isExtDnsEnabled()) {
            val env = HttpDnsEnv(config.apiEnv, httpDnsConfig.regionUpper)
            val httpDns = HttpDnsCore(
                center, env,
                httpDnsConfig,
                config.extDnsConf,
                dao, spf, trace, executor
            )
            // Prefetching only happens if the network is connected when the task runs.
            // DnsPlaceholder.setup runs either way.
            executor.execute {
                if (FeatureFlags.isNetworkConnected()) {
                    httpDns.prefetch()
                }

                DnsPlaceholder.setup(config.context, clog)

            }

            // Registered synchronously, so it can be in place before the queued prefetch has run.
            center.registerComponent(
                EventSink::class.java,
                httpDns
            )
        }

        //12.1 注册QUIC
        val enableQuic = config.enableQuic
        if (enableQuic) {
            // A failure while creating the QUIC client is logged, and initialization continues
            // without it.
            try {
                center.registerComponent(QuicClient::class.java, QuicClient())
            } catch (e: Throwable) {
                //config quic error
                clog.error("HeyTap init", CommonUtil.safeString(e.message))
            }
        }


        // Everything below needs the cloud-config controller, so it runs off the caller's thread
        // with the controller created first. Components registered here appear only after this
        // task runs.
        executor.execute {

            val ctrl = createCloudConfigCtrl(center, config)

            //IP切换配置
            if (config.iPv6Config.isUseIpv6Switcher() && ctrl != null) {
                ipSwitcher.initialize(ctrl, center, config.cloudProductId)
            }

            //链路追踪
            if (config.appTraceConfig.isTraceEnabled() && ctrl != null) {
                val store = TraceSettingCache.obtainStore(config.cloudProductId, clog)
                store.bindTraceConfig(ctrl)
            }

            //13.配置网络探测
            val enableNetDetect = config.enableNetDetect

            // If ctrl is null, ctrl!! throws inside the try, and the catch leaves no detector and
            // no DetectListener registered.
            if (enableNetDetect) {
                try {
                    val appContext = config.context
                    val detector =
                        HttpDetector.createDetector(appContext, config.cloudProductId, ctrl!!)
                    center.registerComponent(
                        NetworkDetectorManager::class.java,
                        detector
                    )
                    config.detectListener?.let {
                        center.registerComponent(
                            DetectListener::class.java,
                            it
                        )
                    }
                } catch (e: Throwable) {
                    //config detect error, no need to handle
                }
            }

            //14.注册RetryLogic
            if (config.cloudProductId.isNotBlank()) {
                // RetryLogic is registered before it is bound to the controller. The non-blank
                // product check is the same one that makes createCloudConfigCtrl build a
                // controller.
                val retryLogic = RetryLogicCache.getOrCreate(config.cloudProductId)
                center.registerComponent(
                    RetryLogic::class.java,
                    retryLogic
                )
                retryLogic.bindRetryConfig(ctrl!!)
            }


            // GSLB业务重试逻辑
            if (config.cloudProductId.isNotBlank()) {
                // Guarded by the same non-blank check as the retry step before ctrl!! is used.
                val gslbLogic = GslbLogicCache.obtainLogic(config.cloudProductId)
                gslbLogic.bindGslbConfig(ctrl!!, center)
            }


            // Exception collection is started only when the collector flag is set, and uses the
            // statistics helper's tracking key.
            if (config.enableCollector) {
                //15.异常收集
                TrackException.initialize(config.context, HttpStatHelper.TRACK_KEY)
            }

        }


        //16.defUserAgent
        when {
            // A null or empty defUserAgent falls back to VersionInfo.userAgent(), the same value
            // sent in the GSLB-OKHTTP header.
            config.defUserAgent.isNullOrEmpty() -> {
                setDefaultUserAgent(center, VersionInfo.userAgent())
            }

            else -> setDefaultUserAgent(center, config.defUserAgent)
        }

        //17. unexpected callback
        config.unexpectedCallback?.let {
            // Installed only when the config supplies an unexpected callback.
            setUnexpectedCallback(center, it)
        }

        // Diagnostics start only if the network is connected at this moment and
        // DiagnosticsRecorder.shouldStart agrees.
        if (FeatureFlags.isNetworkConnected()) {
            if (DiagnosticsRecorder.shouldStart()) {
                DiagnosticsRecorder.start()
            }
        }
        // The center is returned while the background configuration task may still be pending.
        return center
    }

}
