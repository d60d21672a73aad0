/*
 * Decides whether to offer a "return to game" entry and shows it either as a system suspend window
 * or as an in-app floating view attached to an anchor view. showWithAnchor checks remote config,
 * engine version, SDK version, the external-link state and overlay permission, and otherwise
 * defers to a background wait on mainReadyLatch. Every route ends in showFloatingView, which
 * fetches the buoy game config over the network, picks the first game and builds or refreshes the
 * window or the floating and delete views. Hide periods, delete flags and the popup strategy are
 * kept in QuickGamePrefs, so decisions carry over between launches. Exposure and click statistics
 * use the trace id and expItemId taken from the latest config response.
 */
package com.nearme.play.module.gameback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.nearme.play.R
import app.host.StatContext
import app.instance.ServiceLocator
import app.instant.InstantUtils
import app.battle.bridge.XGamePublishManager
import app.convert.VibratorUtil
import app.net.request.ApiUrls
import app.net.request.InstantResponse
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.stat2.StatManager
import app.stat2.StatPositionData
import app.stat2.StatReporter
import app.util.JsonUtils
import app.util.NetworkMonitor
import app.util.ThreadUtils
import app.util3.ToastHelper
import account.UserSession
import io.reactivex.schedulers.Schedulers
import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp
import com.heytap.instant.game.web.proto.card.GameDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.DesktopQuickReturnStrategyRsp
import com.heytap.instant.game.web.proto.popup.strategy.PopupStrategyRsp
import com.nearme.play.app.App
import com.nearme.play.module.dialog.feedback.FeedbackDialogManager
import com.nearme.play.module.gameback.window.GameBackConfig
import com.nearme.play.module.gameback.window.GameBackDto
import com.nearme.play.module.gameback.window.GameBackInvisibleWhiteList
import com.nearme.play.module.gameback.window.GameBackUtils
import com.nearme.play.module.gameback.window.GameBackWindowPermissionDto
import com.nearme.play.module.gameback.window.SuspendWindowConfigManager
import com.nearme.play.module.gameback.window.SuspendWindowManager
import com.nearme.play.module.main.external.ExternalLinkManager
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.GameDtoMapper
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.standalone.stat.constant.StatConstant
import game.view.GameInstallChecker
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import log.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CountDownLatch

/**
 * One process-wide instance is built through getInstance; reset clears it so the next call starts
 * with fresh latches and views.
 */
class GameBackController private constructor(context: Context?) {

    /**
     * Set by showWithAnchor and used as the parent for attaching the floating view and the delete
     * view; if it is null, the views are created but never attached.
     */
    var anchorView: View? = null
        private set

    // Released once the main page is ready, or by the timeout runnable
    val mainReadyLatch: CountDownLatch = CountDownLatch(1)

    private var activity: Activity? = null
    private var floatingView: GameBackFloatingView? = null
    private var deleteView: GameBackDeleteView? = null
    /**
     * Tracks whether the drag is already inside the delete area, so the vibration fires once per
     * entry and not on every move event.
     */
    private var touchMovingIn = false
    /**
     * Read once by the delayed block in showWithAnchor, which then clears it, so one
     * refreshExternalLinkState call enables that path for a single showing.
     */
    private var  externalLinkEnabled = false
    private var pkgName: String? = null
    /**
     * Set when the user taps the floating game and passed to the permission check in
     * showWithAnchor, which then resets it to false.
     */
    private var gameBackPending = false
    /**
     * Trace id of the latest successful config response; it is attached to both exposure and click
     * events.
     */
    private var traceId: String? = null
    /**
     * Time of the last showFloatingView call, used for its 100 ms debounce.
     */
    private var lastShowTime = 0L
    /**
     * Starts as the context given to getInstance and is replaced by its application context after
     * the floating-view branch runs once.
     */
    private var context: Context? = context
    private val platformPackage = "com.nearme.instant.platform"
    private val xgamePackage = "com.heytap.xgame"

    private val pageReadyLatch = CountDownLatch(1)

    companion object {
        @Volatile
        private var instance: GameBackController? = null
        private var showGuideEnabled = true

        @JvmStatic
        fun getInstance(context: Context): GameBackController? {
            // Double-checked locking on the class object with a volatile field; the context is
            // used only when the instance is first built, and later calls ignore their argument.
            if (instance == null) {
                synchronized(GameBackController::class.java) {
                    if (instance == null) {
                        instance = GameBackController(context)
                    }
                }
            }
            return instance
        }
    }

    /**
     * Experiment item id from the latest config response; it is sent with exposures and clicks and
     * copied into StatContext on click.
     */
    private var expItemId: String = ""

    /**
     * Builds one StatPositionData entry for the shown game and reports an app exposure event. The
     * suspend window uses the module and page pair "2030"/"5050", and the floating view uses
     * "2041"/"5053", the same pair used for clicks.
     */
    private fun reportExposure(dto: GameDto, isSuspendWindow: Boolean) {
        val moduleId = if (isSuspendWindow) "2030" else "2041"
        val pageId = if (isSuspendWindow) "5050" else "5053"
        val positionData = StatPositionData()
        val list: MutableList<StatPositionData> = ArrayList()
        positionData.setPage(pageId)
        positionData.setPageCode(moduleId)
        positionData.setCardId("20000003")
        positionData.setSceneId("0")
        positionData.setDataId("0")
        positionData.setEncryptedIdRaw(traceId)
        positionData.setItemId("0")
        positionData.setSubPosition(dto.getvId().toString())
        positionData.setValueTag("0")
        positionData.setSrcKey(dto.getSrcKey())
        positionData.setOdsId(dto.getOdsId())
        positionData.setRowId(dto.getAppId().toString())
        positionData.setEncryptedId(expItemId)
        list.add(positionData)
        val optObj = StatReporter.encodeFull(list)
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
            .put("module_id", moduleId)
            .put("page_id", pageId)
            .put("opt_obj", optObj)
            .report()
    }

    /**
     * Returns the engine version code, or 0 if reading it throws NumberFormatException.
     */
    private fun getLocalVersion(): Int {
        var i = 0
        try {
            i = InstantUtils.getEngineVersionCodeFor(false)
        } catch (e: NumberFormatException) {
        }
        return i
    }

    /**
     * Returns 0 when lowestEngineVersion is null or not an integer, so a missing value never
     * blocks showing; for "1070" it returns 1070.
     */
    private fun parseLowestVersion(config: GameBackConfig): Int {
        var i = 0
        try {
            i = Integer.parseInt(config.lowestEngineVersion ?: return i)
        } catch (e: NumberFormatException) {
        }
        return i
    }

    // True once the hide period saved by saveHideTime() has passed
    private fun isNextShowTime(): Boolean {
        val hideTime = QuickGamePrefs.getPrefStore(App.getSharedApp()).getValue("game_back_hide_time", 0L)
        val longValue = hideTime as Long
        var canShow = true
        if (longValue > 0L) {
            Logger2.debug("GameBackController", "isNextShowTime 当前时间为 ${System.currentTimeMillis()}")
            if (System.currentTimeMillis() - longValue <= 0) {
                canShow = false
            }
        }
        return canShow
    }

    // After the suspend window was deleted, keep it hidden until the configured number of hours has passed
    private fun handleDeleteFollowLogic(): Boolean {
        // isDeleted and isFirstShow are read here only for the log line; the decision below reads
        // the preferences again.
        val isDeleted = QuickGamePrefs.isKetIsDeleteWindowGameBack(App.getSharedApp())
        val isFirstShow = QuickGamePrefs.isFirstShowWindowGameBack(App.getSharedApp())
        val utils = GameBackUtils
        Logger2.debug(
            "GameBackController",
            "isSuspendWindowDeleteFollowLogic: " + isDeleted + "  IsFirstShowWindowGameBack ： " + isFirstShow + " commonRomPermissionCheck = " + utils.commonRomPermissionCheck(App.getSharedApp())
        )
        // If the suspend window has never been shown, any leftover delete flag is cleared, so the
        // hide rule applies only after a real showing.
        val isFirstShowNow = QuickGamePrefs.isFirstShowWindowGameBack(App.getSharedApp())
        if (!isFirstShowNow) {
            QuickGamePrefs.setDeleteWindowGameBack(App.getSharedApp(), false)
        }

        // The rule applies only when the window was deleted, was shown before and overlay
        // permission is granted; otherwise the method returns false and the caller goes on to the
        // permission flow.
        if (QuickGamePrefs.isKetIsDeleteWindowGameBack(App.getSharedApp())
            && QuickGamePrefs.isFirstShowWindowGameBack(App.getSharedApp())
            && utils.commonRomPermissionCheck(App.getSharedApp())
        ) {
            val lastShownAt: Long = QuickGamePrefs.getWindowGameBackShowTime(App.getSharedApp())
            val currentTimeMillis = System.currentTimeMillis()
            // Hours since the window was last shown. For example, with 3 hours elapsed and
            // floatingNextShowTIme "24", 3 > 24 is false, so the plain floating view is shown and
            // true is returned; after 25 hours the delete flag is cleared and false is returned.
            val elapsedMillis = (currentTimeMillis - lastShownAt).toDouble()
            val elapsedHours = elapsedMillis / 1000 / 60 / 60
            val suspendWindowConfig = SuspendWindowConfigManager.getInstance()?.getSuspendWindowConfig()
            val floatingNextShowTIme: String? = suspendWindowConfig?.floatingNextShowTIme
            // A missing or non-numeric config value makes the method return false, which lets the
            // caller show the window.
            val parseFloat = floatingNextShowTIme?.toFloatOrNull() ?: return false
            Logger2.debug(
                "GameBackController",
                "isSuspendWindowDeleteFollowLogic hour : " + elapsedMillis + " time : " + parseFloat + " lastShowTime: " + lastShownAt + "  difference: " + elapsedMillis.toFloat() + " result: " + elapsedHours
            )

            return if (elapsedHours > parseFloat) {
                QuickGamePrefs.setDeleteWindowGameBack(App.getSharedApp(), false)
                false
            } else {
                showFloatingView(false)
                true
            }
        } else {

            return false
        }
    }

    /**
     * Returns null when offline; otherwise it returns a cold Observable that sends the buoy config
     * GET on the io scheduler and delivers results on the main thread.
     */
    private fun createConfigObservable(): Observable<InstantResponse<*>>? {
        if (!NetworkMonitor.isNetworkAvailable(App.getSharedApp())) {
            return null
        }
        Logger2.debug("GameBackController", "token = " + UserSession.getPlatformToken2())
        return Observable.create { emitter: ObservableEmitter<InstantResponse<*>> ->
            try {
                // Asks for buoy type "5" on page 1 with the current platform token.
                val params = RequestUrlBuilder.ParamsBuilder()
                    .putInt("pageId", 1)
                    .putString("token", UserSession.getPlatformToken2())
                    .putString("types", "5")
                QgNetworkClientUtil.sendGetRequest(
                    ApiUrls.GameListUrls.getBuoyTypeUrl(),
                    params.build(),
                    InstantResponse::class.java,
                    object : ResponseHandler<InstantResponse<*>>() {
                        // On error the stream completes without an item.
                        override fun onError(rsp: ResponseError) {
                            Logger2.debug("GameBackController", " from svr : $rsp")
                            emitter.onComplete()
                        }

                        override fun onSuccess(response: InstantResponse<*>?) {
                            // The trace id is stored before the emission, so the exposure reported
                            // for this response carries its own trace id.
                            traceId = getSession()?.getTraceId()
                            // The same trace id is also passed to SuspendWindowManager, so the
                            // suspend window reports match the floating view reports.
                            val session = getSession()
                            if (session != null) {
                                val sessionTraceId = session.getTraceId()
                                if (sessionTraceId != null) {
                                    val instance = SuspendWindowManager.getInstance()
                                    if (instance != null) {
                                        instance.setTraceId(sessionTraceId)
                                    }
                                }
                            }
                            // A null response only completes the stream, so the subscriber in
                            // showFloatingView gets no item.
                            if (response != null) {
                                response.isSuccess()
                                emitter.onNext(response)
                            }
                            emitter.onComplete()
                        }
                    }
                )
            } catch (e: Exception) {
                // Exceptions thrown while sending are only printed; the emitter then neither emits
                // nor completes.
                e.printStackTrace()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reports the click, launches the game and records its package; gameBackPending tells the next
     * permission check in showWithAnchor that the user came from a tap.
     */
    private fun onGameClicked(dto: GameDto?) {
        gameBackPending = true
        if (dto != null) {
            setStatsFields(dto)
            openGameInfo(activity, dto)
            pkgName = dto.getPkgName()
        }
        GameBackInvisibleWhiteList.getInstance().setLocalCondition(true)
    }

    /**
     * Posts a popup strategy request for business type 3 with value "all"; the result is handled
     * on a worker thread so that preference work stays off the callback thread.
     */
    fun requestPopupStrategy() {
        val req = PopupStrategyReq()
        req.setBusinessValue("all")
        req.setBusinessType(3)
        val params = RequestUrlBuilder.ParamsBuilder()
        params.setTag(req)
        QgNetworkClientUtil.sendPostRequest(
            ApiUrls.FeedbackUrls.getPopupStrategyUrl(),
            params.build(),
            Response::class.java,
            object : ResponseHandler<Response<*>>() {
                override fun onError(rsp: ResponseError) {
                    Logger2.debug("GameBackController", "Request onFailure() " + rsp.message)
                }

                override fun onSuccess(response: Response<*>?) {
                    ThreadUtils.executeWork {
                        if (response != null) {
                            handleStrategyResponse(response)
                        }
                    }
                }

                // A strategy with a new id resets the saved window permission state
                private fun handleStrategyResponse(response: Response<*>) {
                    // Responses of any other data type are ignored.
                    if (response.getData() is DesktopQuickReturnStrategyRsp) {
                        val data = response.getData()
                        val rsp: PopupStrategyRsp = data as DesktopQuickReturnStrategyRsp
                        val id = rsp.getId()

                        val popupidWithRsp: String = QuickGamePrefs.getDeskTopQuickReturnStrategy(App.getSharedApp())
                        val utils = GameBackUtils
                        val jsonToRspMap = utils.getJsonToRspMap(popupidWithRsp)

                        // With no saved strategy, the new one is simply stored. With a saved
                        // strategy whose id differs, the permission prompt counters (num and time)
                        // are reset to 0 before storing, so the new strategy starts its prompt
                        // count again. A matching id changes nothing.
                        if (!TextUtils.isEmpty(popupidWithRsp)) {
                            if (jsonToRspMap.getId() != id) {
                                val dto = GameBackWindowPermissionDto()
                                dto.setNum(0)
                                dto.setTime(0)
                                QuickGamePrefs.setWindowPermissionShowStrategy(App.getSharedApp(), JsonUtils.toJson(dto))
                                QuickGamePrefs.setDeskTopQuickReturnStrategy(
                                    App.getSharedApp(),
                                    JsonUtils.toJson(rsp)
                                )
                            }
                        } else {
                            QuickGamePrefs.setDeskTopQuickReturnStrategy(App.getSharedApp(), JsonUtils.toJson(rsp))
                        }
                    }
                }
            }
        )
    }

    // Hide for one day
    private fun saveHideTime() {
        // 86400000 ms is 24 hours; isNextShowTime compares against this end time.
        val hideUntil = System.currentTimeMillis() + 86400000L
        // Stored asynchronously, so a read right after this call may still see the old value.
        QuickGamePrefs.getPrefStore(App.getSharedApp()).putAsync("game_back_hide_time", hideUntil)
    }

    /**
     * Starts the one-day hide period and tells the user with a toast; this is used when the
     * floating view is dragged onto the delete area.
     */
    fun hideAndNotify() {
        saveHideTime()
        ToastHelper.getInstance(App.getSharedApp())
            .showWithDuration(App.getSharedApp().getString(R.string.gameback_guide_tips), 0)
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setExpItemId(expItemId: String) {
        this.expItemId = expItemId
    }

    /**
     * Must be called before showWithAnchor for the external-link path to be taken.
     */
    fun refreshExternalLinkState() {
        externalLinkEnabled = ExternalLinkManager.getInstance().isGameHall()
    }

    /**
     * The toast and hide period apply only while the app is in the foreground, but the delete flag
     * is always saved.
     */
    fun updateGuideState(deleted: Boolean) {
        if (!App.getSharedApp().isInBackground()) {
            hideAndNotify()
        }
        QuickGamePrefs.setDeleteWindowGameBack(App.getSharedApp(), deleted)
    }

    // Waits in the background until the main page is ready (or times out), then shows on the main thread
    private fun showFloatingViewAsync() {
        // Runs on a worker thread because mainReadyLatch.await blocks. The 5 s timeout is posted
        // only when a current activity exists; without one, the wait lasts until something else
        // counts the latch down. Once the latch reaches zero, later calls stop waiting at once.
        ThreadUtils.executeWork(Runnable {
            Logger2.debug("GameBackController", "showFloatingView 阻塞 等待mainactivity和闪屏页加载完成")
            val activity = ActivityTracker.getCurrentActivity()
            if (activity != null) {
                Handler(activity.getMainLooper()).postDelayed(timeoutRunnable, 5000)
            }
            mainReadyLatch.await()
            Logger2.debug("GameBackController", "showFloatingView 阻塞 完毕")
            // Showing happens on the main thread, and the pending timeout is removed first so it
            // does not count down late.
            ThreadUtils.runOnMainThread(Runnable {
                if (activity != null) {
                    Handler(activity.getMainLooper()).removeCallbacks(timeoutRunnable)
                }
                showFloatingView(false)
            })
        })
    }

    private fun showGameBackGuide(): Boolean {
        Logger2.debug("GameBackController", "showGameBackGuid result = " + false)
        return false
    }

    private fun onSuspensionOpened(context: Context) {
        // The toast is shown once: any value other than false shows it and then saves false.
        if (QuickGamePrefs.isWindowPermissionToast(context) != false) {
            QuickGamePrefs.setWindowPermissionToast(context, false)
            ToastHelper.getInstance(context).showShort(context.getResources().getString(2131822247))
            GameBackUtils.suspensionWindowOpenSuccessState()
        }
    }

    /**
     * A config request is made only when the feature switch is on, the user session is ready and
     * any hide period has ended; otherwise showFloatingView hides the view.
     */
    private fun shouldRequestRefresh(): Boolean {
        val isGameBackSwitch = QuickGamePrefs.isGameBackSwitch(App.getSharedApp())
        return isGameBackSwitch && UserSession.isReady() && isNextShowTime()
    }

    /**
     * Sets the StatContext fields before the game launch so that events reported during the launch
     * are attributed to the floating view module.
     */
    private fun setStatsFields(dto: GameDto) {
        StatContext.moduleId = "2041"
        StatContext.pageId = "5053"
        StatContext.sourceKey = dto.getSrcKey()
        StatContext.odsId = dto.getOdsId()
        StatContext.cardId = "20000003"
        StatContext.experientId = expItemId
        reportClickEvent(dto)
    }

    private fun reportClickEvent(dto: GameDto) {
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
            .put("module_id", "2041")
            .put("page_id", "5053")
            .put("app_id", dto.getAppId().toString())
            .put("opt_obj", dto.getvId().toString())
            .put("experiment_id", expItemId)
            .put("click_type", "button")
            .put("card_id", "20000003")
            .put("card_code", "0")
            .put("card_pos", "0")
            .put("pos", "0")
            .put("target_id", dto.getDeliveryId())
            .put("source_key", dto.getSrcKey())
            .put("trace_id", traceId)
            .put("p_k", dto.getPkgName())
            .report()
    }

    /**
     * Dropping the reference after dismissal makes the next showFloatingView build a new view
     * instead of refreshing the old one.
     */
    fun hideFloatingView() {
        val e = floatingView
        if (e != null && e.isShow()) {
            Logger2.debug("GameBackController", "hideFloatingView")
            e.dismissFloatView()
            floatingView = null
        }
    }

    fun reset() {
        floatingView = null
        deleteView = null
        // Clearing the singleton makes the next getInstance build a fresh controller with its own
        // latches.
        instance = null
        activity = null
    }


    /**
     * Releases mainReadyLatch when the main page has not signalled readiness within the posted
     * delay.
     */
    private val timeoutRunnable = Runnable {
        Logger2.debug("GameBackController", "showFloatingView 阻塞 超时")
        mainReadyLatch.countDown()
    }

    /**
     * Every check that rules out the immediate path falls through to showFloatingViewAsync, which
     * later shows the plain floating view.
     */
    fun showWithAnchor(view: View?) {
        if (view == null) {
            return
        }
        anchorView = view
        val suspendWindowConfig = SuspendWindowConfigManager.getInstance()?.getSuspendWindowConfig()
        if (suspendWindowConfig == null || TextUtils.isEmpty(suspendWindowConfig.floatingSwitch)) {
            Logger2.debug(
                "GameBackController",
                "showFloatingViewSync config = " + suspendWindowConfig + "  is switch null = " + suspendWindowConfig?.floatingSwitch
            )
            showFloatingViewAsync()
            return
        }
        val floatingSwitch = suspendWindowConfig.floatingSwitch
        // Only the exact string "1" turns the switch on.
        val switchOn = floatingSwitch == "1"
        if (!switchOn || XGamePublishManager.isUseNewEngine()) {
            Logger2.debug(
                "GameBackController",
                "showFloatingViewSync switch = " + suspendWindowConfig.floatingSwitch + "  is new engine = " + XGamePublishManager.isUseNewEngine()
            )
            showFloatingViewAsync()
            return
        }
        // If the config requires a newer engine (for example lowest 1070, local 1060), the suspend
        // window is skipped.
        if (parseLowestVersion(suspendWindowConfig) > getLocalVersion()) {
            Logger2.debug(
                "GameBackController",
                "showFloatingViewSync lowest version = " + parseLowestVersion(suspendWindowConfig) + "  local version = " + getLocalVersion()
            )
            showFloatingViewAsync()
            return
        }
        val systemVersionConfig = SuspendWindowConfigManager.getInstance()?.getSystemVersionConfig()
        // An SDK level listed in the system version config disables the suspend window on that OS
        // version.
        if (systemVersionConfig != null && systemVersionConfig.contains(Build.VERSION.SDK_INT.toString())) {
            Logger2.debug(
                "GameBackController",
                "showFloatingViewSync config version = " + SuspendWindowConfigManager.getInstance()?.getSystemVersionConfig() + "  local version = " + Build.VERSION.SDK_INT
            )
            showFloatingViewAsync()
            return
        }
        // The external-link path runs only on API 23 and above and waits 1 s before checking; a
        // null activity makes the delayed block do nothing except clear the flag.
        if (isExternalLinkEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Handler().postDelayed({
                externalLinkEnabled = false
                activity?.run {
                    // While the feedback dialog is showing and overlay permission is missing, the
                    // plain floating view is shown instead of prompting.
                    if (FeedbackDialogManager.isDialogShowing() == true && !GameBackUtils.commonRomPermissionCheck(
                            App.getSharedApp()
                        )
                    ) {
                        showFloatingView(false)
                        Logger2.debug(
                            "GameBackController",
                            "showFloatingViewSync show feed back " + FeedbackDialogManager.isDialogShowing()
                        )
                        return@postDelayed
                    }
                    // A true result means the delete-follow logic has already shown the plain view
                    // during the hide period.
                    if (handleDeleteFollowLogic()) {
                        val deleteFollowLogic = handleDeleteFollowLogic()
                        Logger2.debug("GameBackController", "showFloatingViewSync is delete config $deleteFollowLogic")
                        return@postDelayed
                    }
                    // The callback shows the suspend window after permission is confirmed. If
                    // permission is still missing right after the check, the plain floating view
                    // is also shown so the user keeps an entry.
                    GameBackUtils.checkSuspendedWindowPermission(this, gameBackPending) {
                        showFloatingView(true)
                    }
                    gameBackPending = false
                    if (!GameBackUtils.commonRomPermissionCheck(App.getSharedApp())) {
                        showFloatingView(false)
                    }
                }
            }, 1000L)
            return
        }
        // With permission granted and no external link: a window that was shown and then deleted
        // falls back to the plain view; otherwise the window is re-enabled, the one-time success
        // toast is shown and the suspend window is requested.
        if (!(isExternalLinkEnabled())
            && GameBackUtils.commonRomPermissionCheck(App.getSharedApp())
        ) {
            Logger2.debug(
                "GameBackController",
                "showFloatingViewSync no game back and permission FirstShowWindow " + QuickGamePrefs.isFirstShowWindowGameBack(
                    App.getSharedApp()
                ) + " and is delete " + QuickGamePrefs.isKetIsDeleteWindowGameBack(App.getSharedApp())
            )
            if (QuickGamePrefs.isFirstShowWindowGameBack(App.getSharedApp()) && QuickGamePrefs.isKetIsDeleteWindowGameBack(
                    App.getSharedApp()
                )
            ) {
                showFloatingView(false)
                return
            } else {
                onSuspensionOpened(App.getSharedApp())
                QuickGamePrefs.setDeleteWindowGameBack(App.getSharedApp(), false)
                showFloatingView(true)
                return
            }
        }

        showFloatingViewAsync()
    }

    fun openGameInfo(activity: Activity?, dto: GameDto) {
        if (activity == null) {
            return
        }

        // Resolves GameInstallChecker through ServiceLocator and launches the game from its
        // converted game info; a null activity does nothing.
        val installChecker = ServiceLocator.getInstance(
            GameInstallChecker::class.java
        )
        installChecker.launchGame(activity, GameDtoMapper.pbGameDtoToGameInfo(dto))
    }

    fun reportGameExposure(gameDto: GameDto, isSuspendWindow: Boolean) {
        reportExposure(gameDto, isSuspendWindow)
    }

    /**
     * true asks for the system suspend window, and false asks for the in-app floating view. Both
     * go through the same config request, and the delete flag can turn a true request into the
     * floating-view branch.
     */
    fun showFloatingView(isShowWindowGameBack: Boolean) {
        Logger2.debug("GameBackController", "showFloatingView")
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated requests within 100 ms
        if (currentTimeMillis - lastShowTime < 100) {
            lastShowTime = currentTimeMillis
            Logger2.error("GameBackController", "showFloatingView 快速请求处理")
            return
        }
        lastShowTime = currentTimeMillis
        if (!NetworkMonitor.isNetworkAvailable(App.getSharedApp())) {
            Logger2.error("GameBackController", "showFloatingView 网络异常")
            return
        }
        if (!shouldRequestRefresh()) {
            hideFloatingView()
            return
        }
        Logger2.debug("GameBackController", "需要进行网络请求刷新 ")
        val observable = createConfigObservable()
        if (observable != null) {
            val mainObservable = observable.observeOn(AndroidSchedulers.mainThread())
            mainObservable?.subscribe { response: InstantResponse<*>? ->
                Logger2.debug("GameBackController", "resp?.data = " + response?.getData())
                if (response?.getData() == null) {
                    return@subscribe
                }
                val data = response.getData()
                // The response data is treated as a list whose first element is the
                // BuoyGameConfigRsp; an empty list hides the floating view.
                val list = data as MutableList<*>
                if (list.size > 0) {
                    val rsp = list.get(0) as BuoyGameConfigRsp
                    val desc = rsp.getDesc()
                    val expItemIdRsp = rsp.getExpItemId()
                    setExpItemId(expItemIdRsp)
                    val games = rsp.getGames()
                    if (games == null || games.size <= 0) {
                        return@subscribe
                    }
                    // Only the first game in the config is shown.
                    val gameDto = games.get(0)
                    val isDeleted = QuickGamePrefs.isKetIsDeleteWindowGameBack(App.getSharedApp())
                    // The suspend window is used only when requested and not deleted by the user;
                    // showing it marks the first showing, which the delete-follow logic later
                    // depends on.
                    if (!isDeleted && isShowWindowGameBack) {
                        QuickGamePrefs.setKetIsFirstShowWindowGameBack(App.getSharedApp(), true)
                        // A visible floating view is hidden so it does not appear alongside the
                        // suspend window.
                        val view = floatingView
                        if (view != null && view.isShow()) {
                            view.visibility = View.GONE
                        }
                        val dto = GameBackDto()
                        dto.setBuoyGameConfigRsp(rsp)
                        dto.setShowSuspendWindow(true)
                        val ctx = context
                        if (ctx != null) {
                            val instance = SuspendWindowManager.getInstance()
                            if (instance != null) {
                                instance.createSuspendWindow(dto, ctx)
                            }
                        }
                        reportGameExposure(gameDto, true)
                    } else {
                        // The floating-view branch also passes the config to SuspendWindowManager,
                        // with setShowSuspendWindow(false).
                        val dto2 = GameBackDto()
                        dto2.setBuoyGameConfigRsp(rsp)
                        dto2.setShowSuspendWindow(false)
                        val ctx2 = context
                        if (ctx2 != null) {
                            SuspendWindowManager.getInstance()?.createSuspendWindow(dto2, ctx2)
                        }
                        // The first time, the floating view and delete view are built and wired.
                        // Later times, the existing view is refreshed with the new game and its
                        // click target is replaced.
                        if (floatingView == null) {
                            val ctx3 = context
                            floatingView = if (gameDto != null && ctx3 != null) {
                                GameBackFloatingView(ctx3, gameDto, desc)
                            } else {
                                null
                            }
                            anchorView?.let { floatingView?.attachToLayer(it) }
                            if (deleteView == null) {
                                val ctx4 = context
                                if (ctx4 != null) {
                                    deleteView = GameBackDeleteView(ctx4)
                                }
                                anchorView?.let { deleteView?.showDeleteView(it) }
                            }
                            reportGameExposure(gameDto, false)
                            // The click uses the game captured for this response.
                            floatingView?.setOnClickListener { onGameClicked(gameDto) }
                            floatingView?.setITouchCallBack(object : GameBackFloatingView.TouchCallBack {
                                // Dragging onto the delete area dismisses the view and starts the
                                // one-day hide period.
                                override fun onDismiss() {
                                    hideFloatingView()
                                    hideAndNotify()
                                }

                                // Vibrates for 65 ms only on the first move-in event of each
                                // entry; onTouchMoveOut resets the guard.
                                override fun onTouchMoveIn() {
                                    val dv = deleteView
                                    if (dv != null && dv.isShow()) {
                                        Logger2.debug("GameBackController", "onTouchMoveIn case 4")
                                        if (!touchMovingIn) {
                                            touchMovingIn = true
                                            VibratorUtil.vibrate(65)
                                        }
                                        deleteView?.onMoveIn()
                                    }
                                }

                                override fun onTouchMoveOut() {
                                    touchMovingIn = false
                                    val dv = deleteView
                                    if (dv != null && dv.isShow()) {
                                        Logger2.debug("GameBackController", "onTouchMoveOut case 5")
                                        deleteView?.onMoveOut()
                                    }
                                }

                                // The delete target appears once a drag starts, if it is not
                                // already showing.
                                override fun onTouchMoving() {
                                    val dv = deleteView
                                    if (dv != null && !dv.isShow()) {
                                        Logger2.debug("GameBackController", "onTouchMoving case 2 $deleteView")
                                        deleteView?.setGameBackDeleteView()
                                    }
                                }

                                override fun onTouchUp() {
                                    val dv = deleteView
                                    if (dv != null && dv.isShow()) {
                                        Logger2.debug("GameBackController", "onTouchUp case 3")
                                        deleteView?.dismissFloatDeleteView()
                                    }
                                }
                            })
                        } else {
                            if (gameDto != null) {
                                floatingView?.visibility = View.VISIBLE
                                floatingView?.refreshLayoutAndCorners()
                                floatingView?.update(gameDto)
                                floatingView?.setOnClickListener { onGameClicked(gameDto) }
                                // A delete view still showing from an earlier drag is hidden on
                                // refresh.
                                val dv = deleteView
                                if (dv != null && dv.isShow()) {
                                    deleteView?.visibility = View.GONE
                                }
                                reportGameExposure(gameDto, false)
                            }
                        }
                        // After the first pass through this branch only the application context
                        // is kept, so later responses can still create windows and views.
                        context = context?.applicationContext
                    }
                    if (showGameBackGuide()) {
                        QuickGamePrefs.setShowGameBackGuid(App.getSharedApp(), true)
                        val act = activity
                        if (act != null) {
                            val intent = Intent(act, GameBackGuideActivity::class.java)
                            act.startActivity(intent)
                        }
                    }
                } else {
                    hideFloatingView()
                }
            }
        }
    }

    /**
     * Returns the flag set by refreshExternalLinkState and cleared by the delayed block in
     * showWithAnchor.
     */
    private fun isExternalLinkEnabled(): Boolean {
           return  externalLinkEnabled
    }
}
