/*
 * Decides whether to show a banner that asks the user to pin the recent-play home-screen widget,
 * and handles that banner's add and close buttons. Thresholds for today's play count and game time
 * come from a server strategy fetched by requestStrategy. The thresholds, the click times and the
 * widget-added flag live in lazily loaded fields that write through to QuickGamePrefs.
 * isShowRecentPlayAppWidgetBanner hides the banner once the add button was clicked today or the
 * widget exists; otherwise it shows the banner when either enabled threshold is met.
 * onAddWidgetSuccess and onWidgetDisabled keep this state in step with the widget.
 */
package app.convert

import app.request.RequestUrlBuilder
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.AddShortcutBannerStrategyRsp
import com.nearme.play.R
import com.nearme.play.app.App
import com.nearme.play.card.impl.util.IRecentPlayAppWidgetBannerMgr
import com.nearme.play.module.appwidget.RecentPlayAppWidget
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.PendingIntentFlags
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil
import com.oplus.play.middleware.comp.common.util.TodayGameTimeUtil
import home.cardlist.PreloadManager
import app.net.request.ApiUrls
import app.net.request.InstantResponse
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import log.Logger2
import java.util.Calendar
import java.util.Date

object RecentPlayBannerMgr : IRecentPlayAppWidgetBannerMgr() {

    /**
     * Loaded from prefs on the first read while the field is null, and written through to prefs by
     * the setter. The value 0 disables this threshold.
     */
    private var strategyPlayTimes: Int? = null
        get() {
            if (null == field) {
                field = QuickGamePrefs.getRecentPlayAppWidgetBannerStrategyGamePlayTimes()
            }
            return field
        }
        set(strategyPlayTimes) {
            field = strategyPlayTimes
            QuickGamePrefs.setRecentPlayAppWidgetBannerStrategyGamePlayTimes(
                App.getInstance(),
                strategyPlayTimes
            )
        }

    /**
     * Uses the same lazy load and write-through as strategyPlayTimes, but holds today's game-time
     * threshold; 0 disables it.
     */
    private var strategyGameTime: Int? = null
        get() {
            if (null == field) {
                field = QuickGamePrefs.getRecentPlayAppWidgetBannerStrategyGameTime()
            }
            return field
        }
        set(strategyGameTime) {
            field = strategyGameTime
            QuickGamePrefs.setRecentPlayAppWidgetBannerStrategyGameTime(
                App.getInstance(),
                strategyGameTime
            )
        }

    /**
     * Null means not yet known. The first read asks RecentPlayWidgetManager, and later reads
     * return the cached value until onAddWidgetSuccess or onWidgetDisabled overwrites it.
     */
    var widgetAdded: Boolean? = null
        get() {
            if (null == field) {
                field = RecentPlayWidgetManager.getInstance().isAppWidgetAdded(App.getInstance())
            }
            return field
        }
        private set

    /**
     * Holds the entry type of the most recent addRecentPlayAppWidget call.
     */
    var entryType : Int = 0
        private set

    /**
     * -1 means not yet loaded, and the first read replaces it with the stored millisecond
     * timestamp. Every write is persisted to prefs. isAddBtnClickedToday writes 0 when the stored
     * time falls on an earlier day.
     */
    private var addBtnClickTime: Long = -1
        get() {
            if (field == (-1).toLong()) {
                field = QuickGamePrefs.getRecentPlayAppWidgetBannerTodayClickBtnTime()
            }
            return field
        }
        set(addBtnClickTime) {
            field = addBtnClickTime
            QuickGamePrefs.setRecentPlayAppWidgetBannerTodayClickBtnTime(App.getInstance(), addBtnClickTime)
        }

    /**
     * Uses the same -1 sentinel, lazy load and write-through as addBtnClickTime, for the close
     * button.
     */
    private var closeBtnClickTime: Long = -1
        get() {
            if (field == (-1).toLong()) {
                field =
                    QuickGamePrefs.getRecentPlayAppWidgetBannerTodayClickCloseBtnTime()
            }
            return field
        }
        set(closeBtnClickTime) {
            field = closeBtnClickTime
            QuickGamePrefs.setRecentPlayAppWidgetBannerTodayClickCloseBtnTime(
                App.getInstance(),
                closeBtnClickTime
            )
        }

    /**
     * Records whether the most recent add request came from the guidance banner (true) or the
     * inner page (false). On failure, addRecentPlayAppWidget uses it to pick which click event to
     * report.
     */
    var guidance : Boolean = true
        private set

    /**
     * Registers this singleton as the IRecentPlayAppWidgetBannerMgr instance on first access to
     * the object.
     */
    init {
        IRecentPlayAppWidgetBannerMgr.setInstance(this)
    }

    override fun clickAppWidgetBannerAddBtn(context: Context, entryType: Int) {
        Logger2.info(
            "RecentPlayAppWidgetBannerMgr",
            "clickAppWidgetBannerAddBtn()"
        )
        // Checks visibility again, so a click on a banner that should already be hidden does
        // nothing.
        if (isShowRecentPlayAppWidgetBanner()) {
            addRecentPlayAppWidget(context, entryType, true)
        }
    }

    override fun clickAppWidgetBannerCloseBtn(entryType: Int) {
        Logger2.info(
            "RecentPlayAppWidgetBannerMgr",
            "clickAppWidgetBannerCloseBtn()"
        )
        // Closing also stamps the add-click time, so isAddBtnClickedToday turns true and the
        // banner stays hidden for the rest of the day.
        addBtnClickTime = System.currentTimeMillis()
        closeBtnClickTime = System.currentTimeMillis()
        BannerStatReporter.reportAddGuidanceClick(entryType, 0)
    }

    fun addRecentPlayAppWidget(context: Context, entryType: Int, guidance: Boolean) {
        Logger2.info("RecentPlayAppWidgetBannerMgr", "addRecentPlayAppWidget()")
        // Stored before any early return, so they describe this attempt even when pinning fails.
        this.guidance = guidance
        this.entryType = entryType
        // Pin requests need API 26 or later and a launcher that reports support for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            if (null != appWidgetManager && appWidgetManager.isRequestPinAppWidgetSupported) {
                val appWidgetProviderInfo = ComponentName(context, RecentPlayAppWidget::class.java)
                // The broadcast is aimed at RecentPlayAppWidget and wrapped in the PendingIntent
                // passed as the pin callback.
                val pinIntent = Intent("android.appwidget.action.APPWIDGET_RECENTPLAY_BANNER")
                pinIntent.component = appWidgetProviderInfo
                val bannerPreview =
                    RemoteViews(context.packageName, R.layout.mg_app_widget_recent_play)
                val idata = Bundle()
                idata.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, bannerPreview)
                idata.putBoolean("SKIP_CONFIRM", true)
                val pendingIntent = PendingIntent.getBroadcast(
                    context, 0, pinIntent,
                    PendingIntentFlags.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                // The request is made only while the app is in the foreground. A successful
                // request returns without reporting anything.
                if (!App.getInstance().isInBackground) {
                    try {
                        appWidgetManager.requestPinAppWidget(appWidgetProviderInfo, idata, pendingIntent)
                        return
                    } catch (e: Exception) {
                        Logger2.error(
                            "RecentPlayAppWidgetBannerMgr",
                            "addRecentPlayAppWidget  exception =  $e"
                        )
                    }

                }
            }
        }
        // Reached when pinning is unsupported, the app is in the background, or the request threw.
        // A failure (result 2) is reported on the event that matches the entry point.
        if (guidance) {
            BannerStatReporter.reportAddGuidanceClick(entryType, 2)
        } else {
            BannerStatReporter.reportInnerAddClick(2)
        }

    }

    override fun isShowRecentPlayAppWidgetBanner(): Boolean {
        // A true or null widgetAdded hides the banner, because false != null is true.
        if (isAddBtnClickedToday || false != widgetAdded) {
            return false
        }
        val playTimes = TodayGamePlayTimesUtil.getPlayTimes()
        val gameTime = TodayGameTimeUtil.getTodayGameTime()
        Logger2.info(
            "RecentPlayAppWidgetBannerMgr",
            "isShowRecentPlayAppWidgetBanner() getPlayTimes() $playTimes getTodayGameTime() $gameTime"
        )
        Logger2.info(
            "RecentPlayAppWidgetBannerMgr",
            "isShowRecentPlayAppWidgetBanner() strategyPlayTimes $strategyPlayTimes strategyGameTime $strategyGameTime"
        )

        // 策略中playTimes或gameTime为0, 表示不生效
        // 根据策略中的两个指标对比当前值判断
        val playTimesCondition =
            (0 != strategyPlayTimes) && (TodayGamePlayTimesUtil.getPlayTimes() >= strategyPlayTimes!!)
        // Example: with a strategy of 3 plays and game time 0, and 3 plays today,
        // playTimesCondition is true and gameTimeCondition is false because 0 disables it, so the
        // banner shows.
        val gameTimeCondition =
            (0 != strategyGameTime) && (TodayGameTimeUtil.getTodayGameTime() >= strategyGameTime!!)
        // 满足两个指标条件的任意一个就返回
        return playTimesCondition || gameTimeCondition
    }

    /**
     * 今日是否点击过添加按钮
     */
    val isAddBtnClickedToday: Boolean
        get() {
            // Reading this property has a side effect: a timestamp from an earlier day is reset to
            // 0 and persisted.
            return if (isSameDay(addBtnClickTime)) {
                true
            } else {
                addBtnClickTime = 0
                false
            }

        }

    /**
     * 今日是否点击过关闭按钮
     */
    val isCloseBtnClickedToday: Boolean
        get() {
            return if (isSameDay(closeBtnClickTime)) {
                true
            } else {
                closeBtnClickTime = 0
                false
            }
        }

    /**
     * Compares year, day of month and day of year in the default time zone. A reset timestamp of 0
     * is at the epoch, so it does not match today.
     */
    private fun isSameDay(timeMillis: Long): Boolean {
        val todayCal = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        calendar.time = Date(timeMillis)
        return todayCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && todayCal.get(Calendar.DAY_OF_MONTH) == calendar.get(
            Calendar.DAY_OF_MONTH
        ) && todayCal.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Stamps the add-click time so the banner stays hidden today. It then asks the recent-play
     * card adapter to refresh the banner, skipping the refresh when the presenter or adapter is
     * null.
     */
    fun onAddWidgetSuccess() {
        Logger2.info(
            "RecentPlayAppWidgetBannerMgr",
            "onAddRecentPlayAppWidgetSuccess()"
        )
        widgetAdded = true
        addBtnClickTime = System.currentTimeMillis()
        // 通知卡片刷新banner状态
        val presenter = PreloadManager.getInstance(App.getInstance()).getPresenter()
        if (null != presenter) {
            val adapter = presenter.getAdapter()
            if (null != adapter) {
                adapter.notifyRecentPlayCardBanner()
            }
        }
        AppBusinessFacade.setRecentPlayEditMode(true)
    }

    /**
     * Clears only the flag. The add-click time is kept, so the banner can reappear from the next
     * day once a threshold is met.
     */
    fun onWidgetDisabled() {
        Logger2.info(
            "RecentPlayAppWidgetBannerMgr",
            "onRecentPlayAppWidgetDisabled()"
        )
        widgetAdded = false
        AppBusinessFacade.setRecentPlayEditMode(false)
    }

    fun requestStrategy() {
        Logger2.info(
            "RecentPlayAppWidgetBannerMgr",
            "requestRecentPlayAppWidgetBannerStrategy()"
        )
        val popupStrategyReq = PopupStrategyReq()
        popupStrategyReq.setBusinessValue("all")
        popupStrategyReq.setBusinessType(7)
        val paramsBuilder =
            RequestUrlBuilder.ParamsBuilder().setTag(popupStrategyReq)
        QgNetworkClientUtil.sendPostRequest(
            ApiUrls.GameListUrls.getPopupStrategyUrl(),
            paramsBuilder.build(),
            InstantResponse::class.java,
            StrategyCallback()
        )
    }

    /**
     * A missing response, a failed response or an unexpected payload sets both thresholds to 0.
     * That disables the banner until a later fetch succeeds.
     */
    class StrategyCallback : ResponseHandler<InstantResponse<*>>() {
        override fun onSuccess(response: InstantResponse<*>?) {
            if (null != response && response.isSuccess && response.data is AddShortcutBannerStrategyRsp) {
                val rsp = response.data as AddShortcutBannerStrategyRsp
                // Both values go through the persisting setters, so the fetched strategy survives
                // a restart.
                strategyGameTime = rsp.getDayGameDuration()
                strategyPlayTimes = rsp.getDaySessionCount()
                Logger2.info(
                    "RecentPlayAppWidgetBannerMgr",
                    "getRecentPlayAppWidgetBannerStrategy() strategyPlayTimes $strategyPlayTimes strategyGameTime $strategyGameTime"
                )
            } else {
                Logger2.error("RecentPlayAppWidgetBannerMgr", "onSuccess $response")
                strategyGameTime = 0
                strategyPlayTimes = 0
            }
        }

        override fun onError(rsp: ResponseError) {
            Logger2.error("RecentPlayAppWidgetBannerMgr", "onFailure $rsp")
            strategyGameTime = 0
            strategyPlayTimes = 0
        }

    }

}
