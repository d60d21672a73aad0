/*
 * Loads splash and logo images synchronously with a two-second limit, and builds and sends the
 * splash batch request. Each fetch wraps an image loader call in an RxJava Observable subscribed
 * on the io scheduler and blocks the caller on blockingFirst, so any failure, timeout or empty
 * result ends as a null return. requestSplash hands the response to SplashRequestCallback.
 */
package splash2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import app.imageloader.ImageLoader
import app.imageloader.LoadImageOptions
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.render.NullWrapper
import app.render.ValueWrapper
import app.render.Wrapper
import render.ImageUrlChecker.isGif
import app.splash3.SplashStat
import app.util3.AppContext
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.heytap.instant.game.web.proto.common.Response
import com.nearme.common.util.NetworkUtil
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import log.Logger2
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object SplashManager {
    private const val TAG = "splash_v1"

    fun getTag(): String {
        return TAG
    }
    /**
     * Returns the first emitted Bitmap or null. A null logoPic neither emits nor completes, so the
     * call waits the full two seconds before the timeout fires; a null load result completes
     * without a value, which makes blockingFirst throw. Both cases are caught and logged as a
     * timeout.
     */
    fun fetchLogo(imageLoader: ImageLoader, options: LoadImageOptions, data: SplashDataEntity): Any? {
        try {
            return Observable.create<Any?> { e ->
                try {
                    val logoUrl = data.logoPic
                    if (logoUrl != null) {
                        val anyObj = imageLoader.loadAs(logoUrl, options, Bitmap::class.java)
                        if (anyObj != null) {
                            e.onNext(anyObj)
                        }
                        e.onComplete()
                    }
                } catch (e2: InterruptedException) {
                    e.onError(e2)
                }
            }
                .timeout(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .blockingFirst()
        } catch (e: Exception) {
            Logger2.warn(TAG, "splash logo time out ${e.message}")
        }
        return null
    }
    /**
     * Picks GifDrawable when the url passes isGif and Drawable otherwise. Unlike fetchLogo,
     * failures are also reported to SplashStat with kind 9 and code 1007 for logo loads or 1005
     * otherwise.
     */
    fun fetchSplash(imageLoader: ImageLoader, options: LoadImageOptions, url: String?, isLogo: Boolean): Any? {
        try {
            return Observable.create<Any?> { e ->
                val logoUrl = url
                if (logoUrl != null) {
                    try {
                        val anyObj = if (isGif(logoUrl)) {
                            imageLoader.loadAs(logoUrl, options, GifDrawable::class.java)
                        } else {
                            imageLoader.loadAs(logoUrl, options, Drawable::class.java)
                        }
                        if (anyObj != null) {
                            e.onNext(anyObj)
                        }
                        e.onComplete()
                    } catch (e2: InterruptedException) {
                        e.onError(e2)
                    }
                }
            }
                .timeout(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .blockingFirst()
        } catch (e: Exception) {
            val wrapper: Wrapper<out Any?> = if (isLogo) {
                ValueWrapper("1007")
            } else {
                NullWrapper()
            }
            val code = when (wrapper) {
                is NullWrapper -> "1005"
                is ValueWrapper -> wrapper.value.toString()
            }
            SplashStat.report(9, code)
            Logger2.warn(TAG, "splash time out ${e.message}")
        }
        return null
    }
    /**
     * Sends the GET and returns at once; results arrive asynchronously in SplashRequestCallback
     * and nothing is returned here.
     */
    fun requestSplash() {
        Logger2.info(TAG, "requestSplash 请求闪屏")
        QgNetworkClientUtil.sendGetRequest(buildRequestUrl(), null,
            Response::class.java, SplashRequestCallback())
    }
    /**
     * Query values are URL-encoded one by one: time is today's date as yyyyMMdd, screen is the
     * fixed pair 1440#3120 with the # encoded as %23, mobile is Build.MODEL, timestamp is always
     * 0, and networkId is the upper-cased name from NetworkUtil.e.
     */
    private fun buildRequestUrl(): String {
        val url = StringBuilder(ApiUrls.getSplashBatchUrl())
        val dataString = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
        val model = Build.MODEL
        val networkType = NetworkUtil.e(AppContext.getContext()).name.uppercase(Locale.getDefault())
        url.append("?time=").append(URLEncoder.encode(dataString))
        url.append("&screen=").append(URLEncoder.encode("${1440}#${3120}"))
        url.append("&mobile=").append(URLEncoder.encode(model))
        url.append("&timestamp=").append(URLEncoder.encode(0L.toString()))
        return url.append("&networkId=").append(URLEncoder.encode(networkType)).toString()
    }

}
