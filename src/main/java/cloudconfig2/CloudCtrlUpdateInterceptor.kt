/*
 * OkHttp interceptor that sends every registered app's product config versions in the
 * TAP-APP-CONF-VER request header. When the response carries the same header, it parses that
 * header and acts on each product. Products prefixed compass_ are updated directly on each app's
 * remote config manager. All other products are scheduled on the default instance's upload
 * scheduler.
 */
package cloudconfig2

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.LoggerUtil
import kotlin.random.Random
import okhttp3.Interceptor
import okhttp3.Response

class CloudCtrlUpdateInterceptor : Interceptor {

    /**
     * Produces comma-joined "id:version" pairs such as "p1:3,p2:7". When two apps report the same
     * id, the later one wins. With no app ids, the result is an empty string.
     */
    private fun buildProductVersions(): String {
        val productMap = mutableMapOf<String, String>()
        ContextManager.getAppIds()?.forEach { appId ->
            TrackApi.getInstance(appId).getRemoteConfigManager().getProductVersions().forEach {
                LoggerUtil.getLogger().debug("CloudCtrlUpdateInterceptor", "appId=[$appId] productVersion=$it")
                productMap[it.first] = it.second.toString()
            }
        }
        return productMap.entries.map { "${it.key}:${it.value}" }.joinToString(",")
    }

    fun applyGatewayUpdate(value: String) {
        LoggerUtil.getLogger().debug("GatewayUpdate", "gateway exists update, result=[$value]")
        // Entries without a colon are skipped, extra parts are ignored, and a non-numeric version
        // becomes 0. For example, "compass_a:5,xyz" updates compass_a to version 5 and drops xyz.
        value.split(",").forEach {
            val keyValue = it.split(":")
            if (keyValue.size >= 2) {
                val productId = keyValue.first()
                val updateVersion = keyValue[1].toIntOrNull() ?: 0
                if (productId.startsWith("compass_")) {
                    // Any throw is caught and logged, and it ends the loop over the remaining apps
                    // for this entry.
                    try {
                        ContextManager.getAppIds()?.forEach { appId ->
                            TrackApi.getInstance(appId).getRemoteConfigManager()
                                .updateProductVersion(productId, updateVersion)
                        }
                    } catch (throwable: Throwable) {
                        LoggerUtil.getLogger().error("CloudCtrlUpdateInterceptor", "Throwable error=[$throwable]")
                    }
                } else {
                    val trackApi = TrackApi.getDefaultInstance()
                    if (trackApi != null) {
                        (trackApi.getUploadManager() as TrackUploadManager).getScheduler()
                            .schedule(
                                if (productId == "50351") 50351
                                else 1281,
                                Random.nextLong(0L, 600000L),
                                productId,
                                updateVersion)
                    } else {
                        LoggerUtil.getLogger().warn("CloudCtrlUpdateInterceptor", "trackApi for app is null")
                    }
                }
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val chainRequest = chain.request()
        val productVersion = buildProductVersions()
        val request = chainRequest.newBuilder()
            .header("TAP-APP-CONF-VER", productVersion)
            .build()
        val response = chain.proceed(request)
        response.header("TAP-APP-CONF-VER")?.let {
            applyGatewayUpdate(it)
        }
        return response
    }

    companion object
}
