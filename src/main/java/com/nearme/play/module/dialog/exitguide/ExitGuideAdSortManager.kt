/*
 * Runs a timer that refreshes exit-guide data, and sends ad tracking requests. The timer lives on
 * its own HandlerThread. startCountdown builds the handler, scheduleCountdown posts a delayed
 * message, and AdCountdownHandler calls ExitGuideDialogManager.requestData when that message
 * fires. onAppForeground and pauseCountdown resume or cancel the pending message, using
 * lastRequestTime and intervalMillis, which must first be fed in through their setters. The report
 * methods take tracking URLs from ad-type GameDto entries and pass them to reportAdEvent. That
 * method appends network, carrier and either bid-result or touch parameters, then fires a GET
 * whose response is only logged.
 */
package com.nearme.play.module.dialog.exitguide

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.util.NetworkMonitor
import app.util.UrlUtils
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.app.App
import com.nearme.play.net.core.responsor.ResponseError
import org.json.JSONObject
import log.Logger2

class ExitGuideAdSortManager {

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    private val TAG = "ExitGuideAdSortManager"
    /**
     * Passed as the last argument of every tracking GET sent by reportAdEvent.
     */
    private val DEFAULT_SOURCE_TYPE = 1 // 输入 内容类型，1原生

    /**
     * reportExposure and reportBiddingSuccess report only GameDto entries whose sourceType equals
     * this value.
     */
    private val AD_SOURCE_TYPE = 2 //   广告类型， 1原生 2广告

    /**
     * Both are in milliseconds and start at zero; lastRequestTime is compared with
     * System.currentTimeMillis, so it must come from the same clock.
     */
    private var lastRequestTime: Long = 0
    private var intervalMillis: Long = 0

    /**
     * The single what value for countdown messages; pauseCountdown cancels by this value, and the
     * handler ignores any other.
     */
    private val COUNT_DOWN_MSG_WHAT = 1

    /**
     * Filled on the first report that has a URL, then reused; it is looked up again only while it
     * is still empty.
     */
    private var carrierName: String? = null

    private val NET_TYPE_KEY = "net_type"

    private val CARRIER_KEY = "carrier"

    private val BID_RESULT_KEY = "bidResult"

    private val DOWN_X_KEY = "downX" //    用户手指按下时的横坐标
    private val DOWN_Y_KEY = "downY" //   用户手指按下时的纵坐标
    private val UP_X_KEY = "upX" //    用户手指离开屏幕时的横坐标
    private val UP_Y_KEY = "upY" //    用户手指离开屏幕时的纵坐标
    private val CONTAINER_WIDTH_KEY = "adContainerWidth" //    实际展示的广告容器宽
    private val CONTAINER_HEIGHT_KEY = "adContainerHeight" //   实际展示的广告容器高
    private val INTERACTIVE_MODE_KEY = "interactiveMode" //   点击动作类型

    /**
     * The first onAppForeground call only clears this flag, so that call starts no request and no
     * countdown.
     */
    private var isFirstForeground = true

    companion object {
        private var sInstance: ExitGuideAdSortManager? = null

        /**
         * Lazily creates the shared manager; the null check is repeated inside the lock so a
         * thread that waited on the lock does not build a second instance.
         */
        val instance: ExitGuideAdSortManager
            get() {
                if (sInstance == null) {
                    synchronized(this) {
                        if (sInstance == null) {
                            sInstance = ExitGuideAdSortManager()
                        }
                    }
                }
                return sInstance!!
            }
    }


    fun getAdSourceType(): Int {
        return AD_SOURCE_TYPE
    }

    /**
     * Creates a fresh HandlerThread on every call after quitting the previous one. Until this
     * runs, handler is null and scheduleCountdown and pauseCountdown do nothing.
     */
    fun startCountdown() {
        Logger2.debug(TAG, " 创建倒计时")
        handlerThread?.quit()
        handlerThread = HandlerThread("AdHandlerThread")
        handlerThread?.start()

        handlerThread?.looper?.let {
            this@ExitGuideAdSortManager.handler = AdCountdownHandler(it, this@ExitGuideAdSortManager)
        }
    }

    // app 回到前台
    fun onAppForeground() {
        // While intervalMillis is zero or the dialog should not show, every call takes the else
        // branch, which just clears the first-foreground flag.
        if (!isFirstForeground && intervalMillis > 0 && ExitGuideDialogManager.shouldShowDialog(false)) {
            Logger2.debug(TAG, " app foreground 应用回到前台  " +
                    "当前时间 - 上一次请求时间差 = " + ((System.currentTimeMillis() - lastRequestTime)/ 1000 / 60)
                    + "  gap time = " + ((intervalMillis / 1000 / 60)))
            // If the last request is older than the interval, data is fetched at once; otherwise
            // the countdown resumes for the time left. Example: a 30-minute interval with the last
            // request 12 minutes ago gives a delay of 18 minutes.
            if (System.currentTimeMillis() - lastRequestTime > intervalMillis) {
                ExitGuideDialogManager.requestData()
            } else {
                val gapTime = System.currentTimeMillis() - lastRequestTime
                scheduleCountdown(intervalMillis  - gapTime)
            }
        } else {
            isFirstForeground = false
        }
    }

    /**
     * Quits the looper thread and drops the references; later scheduling does
     * nothing until startCountdown runs again.
     */
    fun release() {
        handlerThread?.quit()
        handlerThread = null
        handler = null
    }

    /**
     * Runs on the "AdHandlerThread" looper, so requestData is invoked off the main thread. It
     * does not reschedule by itself; the next countdown has to be started through
     * scheduleCountdown.
     */
    class AdCountdownHandler(looper: Looper, exitGuideAdSortManager: ExitGuideAdSortManager)
        : Handler(looper) {

        private val manager = exitGuideAdSortManager

        override fun handleMessage(msg: Message) {
            // Any other what value is ignored.
            if (msg.what == manager.COUNT_DOWN_MSG_WHAT) {
                Logger2.debug(manager.TAG,  " 请求接口，重新开始倒计时")
                ExitGuideDialogManager.requestData()
            }
        }
    }

    /**
     * Click reports carry the touch coordinates, container size and click mode; all other reports
     * carry only result as bidResult. Both kinds carry net_type and carrier.
     */
    fun reportAdEvent(isClickReport: Boolean, url: String, result: String = "0",
                      downX: Int = 0, downY: Int = 0, upX: Int = 0, upY: Int = 0,
                      containerWidth: Int = 0, containerHeight: Int = 0, clickMode: Int = 0) {
        Logger2.debug(TAG, "上报埋点，当前上报是否为点击埋点 $isClickReport  url = $url  竞价结果 = $result" +
                "  用户手指按下时的横坐标dowX = $downX  用户手指按下时的纵坐标downY = $downY" +
                "  用户手指离开屏幕时的横坐标upX = $upX  用户手指离开屏幕时的纵坐标upY = $upY" +
                "  实际展示的广告容器宽width = $containerWidth  实际展示的广告容器宽height = $containerHeight" +
                "  点击动作类型clickMode = $clickMode")
        // A blank URL is dropped before the carrier lookup or any request.
        if (TextUtils.isEmpty(url)) {
            return
        }

        if (TextUtils.isEmpty(carrierName)) {
            carrierName = NetworkMonitor.currentOperator(App.getInstance2()).toString()
        }

        val map = HashMap<String, String>()

        // Falls back to UNKNOWN when no network type name is available.
        map[NET_TYPE_KEY] = NetworkMonitor.getNetTypeName() ?: "UNKNOWN"
        map[CARRIER_KEY] = carrierName ?: "0"
        if (isClickReport) {
            map[DOWN_X_KEY] = downX.toString()
            map[DOWN_Y_KEY] = downY.toString()
            map[UP_X_KEY] = upX.toString()
            map[UP_Y_KEY] = upY.toString()
            map[CONTAINER_WIDTH_KEY] = containerWidth.toString()
            map[CONTAINER_HEIGHT_KEY] = containerHeight.toString()
            map[INTERACTIVE_MODE_KEY] = clickMode.toString()
        } else {
            map[BID_RESULT_KEY] = result
        }

        // The same key map is merged into the URL's query string.
        val newUrl = UrlUtils.addQueryParams(url, map)
        Logger2.debug(TAG, "替换后的url = $newUrl")

        // Fire-and-forget: success and error are only logged, with no retry.
        QgNetworkClientUtil.sendGetRequestInternal(newUrl, null, JSONObject::class.java,
                object : ResponseHandler<JSONObject>() {
                    override fun onSuccess(response: JSONObject?) {
                        Logger2.debug(TAG, "上报结果 ： ${response?.toString()}")
                    }

                    override fun onError(error: ResponseError?) {
                        Logger2.error(TAG, "上报失败 ： ${error?.message}")
                    }

                }, DEFAULT_SOURCE_TYPE)
    }

    /**
     * For each ad entry, every exposure URL is sent with that entry's biddingSuccessFlag as
     * bidResult; a null list and non-ad entries are skipped.
     */
    fun reportExposure(list: List<GameDto>?) {
        if (list != null) {
            for (cardDto in list) {
                if (cardDto.sourceType == AD_SOURCE_TYPE) {
                    Logger2.debug(TAG, " 曝光上报")
                    val urls = cardDto.adGameReportDto?.exposureUrls
                    if (urls != null) {
                        for (url in urls) {
                            reportAdEvent(false, url, cardDto.adGameReportDto.biddingSuccessFlag.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes plain URLs rather than GameDto entries, and sends each with the given result code as
     * bidResult.
     */
    fun reportBiddingFailure(list: List<String>?, result: Int) {
        Logger2.debug(TAG, " 竞价失败上报 result = $result")
        if (list != null) {
            for (url in list) {
                reportAdEvent(false, url, result.toString())
            }
        }
    }

    /**
     * Sends each ad entry's bidding-success URLs; a missing biddingSuccessFlag is reported as "0".
     */
    fun reportBiddingSuccess(list: List<GameDto>?) {
        if (list != null) {
            Logger2.debug(TAG, " 竞价成功上报 ${list.size}")
            for (cardDto in list) {
                if (cardDto != null && cardDto.sourceType == AD_SOURCE_TYPE) {
                    val urls = cardDto.adGameReportDto?.biddingSuccessUrl
                    if (urls != null) {
                        for (url in urls) {
                            reportAdEvent(false, url,
                                    cardDto.adGameReportDto?.biddingSuccessFlag?.toString() ?: "0")
                        }
                    }
                }
            }
        }
    }

    fun setIntervalMillis(interval: Long) {
        intervalMillis = interval
    }

    fun setLastRequestTime(time: Long) {
        lastRequestTime = time
    }

    /**
     * Does nothing while handler is null or the dialog should not show. Each call adds another
     * delayed message; earlier pending ones are not removed here.
     */
    fun scheduleCountdown(delayMillis: Long) {
        if (ExitGuideDialogManager.shouldShowDialog(false)) {
            Logger2.debug(TAG,  " 开启倒计时 时差 = ${delayMillis / 1000 / 60}")
            handler?.sendEmptyMessageDelayed(COUNT_DOWN_MSG_WHAT, delayMillis)
        }
    }

    // app 回到后台，暂停倒计时
    fun pauseCountdown() {
        // Removes the pending countdown. Time spent in the background still counts, because
        // onAppForeground measures from lastRequestTime.
        if (intervalMillis > 0 && ExitGuideDialogManager.shouldShowDialog(false)) {
            Logger2.debug(TAG,  " app back background 应用到后台，暂停倒计时")
            handler?.removeMessages(COUNT_DOWN_MSG_WHAT)
        }
    }
}
