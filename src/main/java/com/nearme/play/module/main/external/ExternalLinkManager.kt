/*
 * Turns the intent that opened the app into app state, reading its URI from the intent data or
 * else the "oapsurl" extra. init stores the Activity, parses the game-hall URI, initialises
 * statistics and sets the external-link flag. handleExternalIntent then checks the caller against
 * the whitelist, records push tracing and may start a game directly and stop. Otherwise it falls
 * through to handleOapsIntent, which rewrites the intent's extras for the activity and does
 * nothing until an Activity is stored. resumeExternalLink replays handleOapsIntent on a copy of
 * the main activity's intent, and clearActivity drops the stored Activity.
 */
package com.nearme.play.module.main.external

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.WindowManager
import androidx.lifecycle.coroutineScope
import com.nearme.play.app.App
import com.nearme.play.module.appwidget.AppWidgetStat
import com.nearme.play.module.appwidget.RecentPlayAppWidgetUtil
import com.nearme.play.module.dialog.feedback.FeedbackDialogManager
import com.nearme.play.module.main.MainActivity
import com.nearme.play.module.myproperty.adfree.dialog.AdFreeVoucherManager
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.feature.manager.PackageWhitelist
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder
import app.feature.util.ExternalGameUtil
import app.feature.util.PageStatUtil
import app.plugin.PluginHelper
import app.stat2.StatManager
import app.stat2.StatReporter
import ad.AdPositionReporter
import search.SearchInfo
import ability.AbilityUtil
import push.stat.PushStatManager
import redpoint.RedPointManager
import log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 外部链接调起处理
 */
class ExternalLinkManager private constructor() {

    /**
     * Result of the last parseGameHallUri call, later passed to enterGame as its isFromEngine
     * argument.
     */
    private var isGameHall = false
    /**
     * Set by init and cleared by clearActivity. handleOapsIntent, handleNonRootLink and
     * clearFullScreenFlag do nothing with it null.
     */
    private var activity: Activity? = null
    private var preModuleId: String? = null
    private var prePageId: String? = null
    /**
     * Updated only for non-null intents; a null intent keeps the previous value.
     */
    private var hasExternalLink = false
    private var entranceType = "normal"
    /**
     * The instance is shared for the whole process, so this guard lets initLaunchHelper run once
     * per process.
     */
    private var isInitialized = false

    companion object {
        @JvmStatic
        fun getInstance(): ExternalLinkManager = SingletonHolder.getInstance()
    }

    /**
     * The holder's instance is created the first time getInstance touches this object, through JVM
     * class initialisation.
     */
    private object SingletonHolder {
        private val holder = ExternalLinkManager()

        fun getInstance(): ExternalLinkManager = holder
    }

    /**
     * Matched with CONVERSATION_URL.contains(extra), so any Extra value that is a substring of
     * this URL counts, for example "message".
     */
    private val CONVERSATION_URL = "oaps://qg/message/conversation"
    private val tag = "ExternalStartManager"

    /**
     * parseIntentUri must run before initLaunchHelper, because it sets isGameHall. initSdkIfNeeded
     * also runs before enterGame reads StatManager.
     */
    fun init(intent: Intent?, context: Activity) {
        this.activity = context
        parseIntentUri(intent)
        initSdkIfNeeded()
        initLaunchHelper()
        updateExternalFlag(intent)
    }

    fun handleExternalIntent(intent: Intent?, splashPresenter: SplashController?, isWarmStart: Boolean) {
        updateExternalFlag(intent)
        // On a warm start the game-hall fields from the first parse are not reset.
        if (!isWarmStart) {
            parseIntentUri(intent)
        }
        val pkg = ActivityStateUtil.getCallingPkg(activity)
        // The start is rejected only when the source check is not skipped, the whitelist is
        // enabled and a known calling package is not listed. A null package passes.
        if (!AbilityUtil.skipSourceCheck() && PackageWhitelist.getInstance().isConfigEnabled() && pkg != null
            && !PackageWhitelist.getInstance().isWhitelisted(pkg)
        ) {
            Logger2.error(tag, "非法来源，启动失败:$pkg")
            // Finishes every tracked activity and stops here, so neither the push handling nor the
            // oaps handling runs.
            ActivityTracker.finishAll()
            return
        }
        intent?.let {
            // A push launch is recognised by the push action or by a non-empty "pushId" or
            // "pushmsgid" extra.
            if (TextUtils.equals(intent.action, AppBusinessFacade.getDataProvider().getPushAction())
                || !TextUtils.isEmpty(intent.getStringExtra("pushId"))
                || (!TextUtils.isEmpty(intent.getStringExtra("pushmsgid")))
            ) {
                ExternalIntentHandler.handlePushIntent(intent)
                if (!TextUtils.isEmpty(intent.getStringExtra("oapsurl"))) {
                    val oapsUri = Uri.parse(intent.getStringExtra("oapsurl"))
                    PushStatManager.getInstance().setPushInfo(
                        "push",
                        oapsUri.getQueryParameter("pkgName")
                    )
                }
                PushStatManager.getInstance().reportPushEvent("launcher_create")
                // 点击推送的闭环打点
                var pushId = ""
                if (!TextUtils.isEmpty(intent.getStringExtra("pushId"))) {
                    pushId = intent.getStringExtra("pushId") ?: ""
                }
                val pushMsgId = intent.getStringExtra("pushmsgid")
                if (pushMsgId != null) {
                    // Example: pushId "p1" and pushmsgid "m2" give trace id "p1|m2", while pushId
                    // "p1m2" with pushmsgid "m2" gives just "p1m2". Without pushmsgid no trace id
                    // is set.
                    if (!pushId.contains(pushMsgId)) {
                        StatReporter.setTraceId("$pushId|$pushMsgId")
                    } else {
                        StatReporter.setTraceId(pushId)
                    }
                }
            }
            //外部启动游戏
            if (BaseApp.getInstance().isPrivacyAgreed() && ActivityTracker.getMainActivity() != null) {
                val mainActivity = ActivityTracker.getMainActivity()
                val util = ExternalGameUtil.getOrCreate(mainActivity)
                val oapsUrl = util.getOapsUrl(intent)
                oapsUrl?.let {
                    val oapsUri = Uri.parse(oapsUrl)
                    Logger2.debug(tag, "oaps=>$oapsUri")
                    if (util.isGameUrl(oapsUrl)) {
                        val gameType = oapsUri.getQueryParameter("playType")
                        Logger2.debug(tag, "gameType=>$gameType")
                        val pkgName = oapsUri.getQueryParameter("pkgName")
                        Logger2.debug(tag, "pkgName=>$pkgName")
                        // When the package is present and isCheckLoginFlag is true for the play
                        // type, the game is started or queued behind login. The return then skips
                        // handleOapsIntent completely.
                        if (!TextUtils.isEmpty(pkgName) && util.isCheckLoginFlag(gameType)) {
                            Logger2.debug(tag, "启动非对战游戏或非H5游戏")
                            util.launchOrWaitForLogin(oapsUri)
                            clearFullScreenFlag(splashPresenter)
                            return
                        }
                    }
                }
            }
        }
        // Also reached with a null intent, which handleOapsIntent ignores.
        handleOapsIntent(intent, splashPresenter, isWarmStart)
    }

    private fun handleOapsIntent(intent: Intent?, splashPresenter: SplashController?, isWarmStart: Boolean) {
        if (intent != null) {
            var oapsUri: Uri? = null
            // The data URI takes priority over the "oapsurl" extra; updateExternalFlag and
            // markFormExternal use the same order.
            if (intent.data != null && !TextUtils.isEmpty(intent.data.toString())) {
                oapsUri = intent.data
            } else if (!TextUtils.isEmpty(intent.getStringExtra("oapsurl"))) {
                oapsUri = Uri.parse(intent.getStringExtra("oapsurl"))
            }
            if (BaseApp.getInstance().isPrivacyAgreed()) {
                val extra = (if (!TextUtils.isEmpty(intent.getStringExtra("Extra"))) intent.getStringExtra("Extra") else "").toString()
                // Asks for red points only when privacy is agreed and the Extra extra matches the
                // conversation URL.
                if (!TextUtils.isEmpty(extra) && CONVERSATION_URL.contains(extra)) {
                    RedPointManager.getInstance().requestRedPoints("15,14,18")
                }
            }

            if (oapsUri != null) {
                val host = oapsUri.host
                val scheme = oapsUri.scheme
                val path = oapsUri.path
                Logger2.debug(tag, "scheme: $scheme host: $host path: $path")

                // Everything below needs the Activity stored by init; without it the URI is only
                // logged.
                activity?.let { act ->
                    preModuleId = ExternalGameUtil.getOrCreate(act).getTrimmedExtra(intent, "pre_module_id")
                    prePageId = ExternalGameUtil.getOrCreate(act).getTrimmedExtra(intent, "pre_page_id")
                    entranceType = ExternalGameUtil.getOrCreate(act).stripLeadingSlash(oapsUri.path)
                    var isFromDeskTop = false
                    // parseBoolean returns false for null or for any text other than "true" in any
                    // letter case.
                    try {
                        val isFromDeskTopStr = oapsUri.getQueryParameter("isFromDeskTop")
                        isFromDeskTop = java.lang.Boolean.parseBoolean(isFromDeskTopStr)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (isFromDeskTop && act.isTaskRoot) {
                        RecentPlayAppWidgetUtil.sendWidgetUpdateBroadcast(act)
                    }
                    // 页面展示埋点
                    PageStatUtil.reportPageShow("5059", preModuleId ?: "0", prePageId ?: "0", entranceType)

                    PackageWhitelist.getInstance().initDefaultPackages()
                    val adp = oapsUri.getQueryParameter("adp")
                    // Only a non-empty "adp" replaces the session tag value.
                    if (!TextUtils.isEmpty(adp)) {
                        SessionInfoHolder.tagValue = adp
                    }
                    val enterMode = oapsUri.getQueryParameter("enterMode")
                    if (!TextUtils.isEmpty(enterMode)) {
                        StatReporter.setReferrer(enterMode)
                        AppBusinessFacade.getDataProvider().setEnterMode(StatReporter.referrer)
                    }

                    // finalOapsUri differs from oapsUri only for a game URL with a package whose
                    // play type fails isCheckLoginFlag; it then becomes the login URI built by
                    // buildLoginUri. It is read only in the oaps branch below.
                    var finalOapsUri: Uri? = oapsUri
                    if (ExternalGameUtil.getOrCreate(act).isGameUrl(oapsUri.toString())) {
                        val playType = oapsUri.getQueryParameter("playType")
                        var pkgName = oapsUri.getQueryParameter("pkgName")
                        if (!TextUtils.isEmpty(pkgName)) {
                            if (!ExternalGameUtil.getOrCreate(act).isCheckLoginFlag(playType)) {
                                finalOapsUri = ExternalGameUtil.getOrCreate(act).buildLoginUri(oapsUri.toString())
                            } else {
                                Logger2.debug(tag, "启动游戏")
                                // Reports ad activation with the current tag value, which may have
                                // just been set from "adp" above.
                                ExternalGameUtil.getOrCreate(act).launchGame(oapsUri)
                                AdPositionReporter.uploadAdActiveOnce(SessionInfoHolder.tagValue)
                                clearFullScreenFlag(splashPresenter)
                            }
                        }
                    }

                    // Desktop links go to handleNonRootLink, which skips the extras rewrite, the
                    // end-game redirect and the welfare step.
                    if (isFromDeskTop) {
                        handleNonRootLink(oapsUri, intent)
                        return
                    }

                    // For "oaps" links the possibly rewritten URI becomes the "oapsurl" extra.
                    // Other schemes copy their "Mode" and "Extra" query values into extras
                    // instead.
                    if ("oaps".equals(scheme, ignoreCase = true)) {
                        Logger2.debug(tag, "scheme IS OAPS")
                        intent.putExtra("oapsurl", finalOapsUri.toString())
                        intent.putExtra("form_oaps_deep_link", true)
                        clearFullScreenFlag(splashPresenter)
                    } else {
                        Logger2.debug(tag, "scheme IS NOT OAPS")
                        val mode = oapsUri.getQueryParameter("Mode")
                        val extra = oapsUri.getQueryParameter("Extra")
                        intent.putExtra("Mode", mode)
                        intent.putExtra("Extra", extra)
                        intent.putExtra("form_oaps_deep_link", false)
                    }
                    if (BaseApp.getInstance().isPrivacyAgreed()) {
                        intent.putExtra("form_external", true)
                    }

                    val uriStr = oapsUri.toString()
                    // A game-result link starts the end-game activity with this same intent, and
                    // handling still goes on to launchHomeWelfare.
                    if (!TextUtils.isEmpty(uriStr) && uriStr.contains("nearmeplay://gameHall?Mode=GameResult&Extra=")) {
                        Logger2.debug(tag, "I'm playgame,the next is EndgameActivity")
                        intent.setClass(act, AbilityUtil.getEndGameActivityClass())
                        act.startActivity(intent)
                        clearFullScreenFlag(splashPresenter)
                    }
                    launchHomeWelfare(oapsUri, path, isWarmStart)
                }
            }
        }
    }

    private fun launchHomeWelfare(oapsUri: Uri, path: String?, isWarmStart: Boolean) {
        // Runs only on a cold start and only when the stored Activity is a MainActivity.
        if (isWarmStart) return
        val homeActivity = activity as? MainActivity
        homeActivity?.run {
            // The SupervisorJob is a child of the lifecycle's Job, so this work is cancelled with
            // the lifecycle. A failure in it does not cancel that parent. It runs on
            // Dispatchers.Default.
            lifecycle.coroutineScope.launch(Dispatchers.Default + SupervisorJob(lifecycle.coroutineScope.coroutineContext[Job])) {
                AdFreeVoucherManager.useAssistantAdditionWelfare(oapsUri, path)
            }
        }
    }

    private fun parseIntentUri(intent: Intent?) {
        // Without data, the intent action string itself is parsed as a URI; with neither, nothing
        // happens.
        val uri = if (intent?.data != null) {
            intent.data
        } else {
            intent?.action?.let { Uri.parse(it) }
        }

        uri?.let {
            // Overwritten on each parsed URI, including non-game-hall ones, which set it to false.
            isGameHall = ExternalLaunchHelper.parseGameHallUri(uri)
            FeedbackDialogManager.enableIfExternalLinkActive()
            ExternalLaunchHelper.handleAction(uri.toString())
        }
    }

    private fun initLaunchHelper() {
        if (!isInitialized) {
            isInitialized = true
            // After enterGame has set an enter id, launchFromActivity returns at once.
            ExternalLaunchHelper.enterGame(ActivityStateUtil.getCallingPkg(activity), isGameHall)
            ExternalLaunchHelper.launchFromActivity(ActivityTracker.getMainActivity())
        }
    }

    private fun initSdkIfNeeded() {
        // StatManager is initialised once, and only after privacy is agreed.
        if (App.getInstance2().isPrivacyAgreed() && !StatManager.getInstance()
                .isInitialized()
        ) {
            StatManager.getInstance().initialize()
        }
    }

    private fun updateExternalFlag(intent: Intent?) {
        if (intent != null) {
            var oapsUri: Uri? = null
            if (intent.data != null && !TextUtils.isEmpty(intent.data.toString())) {
                oapsUri = intent.data
            } else if (!TextUtils.isEmpty(intent.getStringExtra("oapsurl"))) {
                oapsUri = Uri.parse(intent.getStringExtra("oapsurl"))
            }
            // True only when a URI was found and its string is non-empty.
            hasExternalLink = !TextUtils.isEmpty(oapsUri?.toString())
        }
    }

    private fun clearFullScreenFlag(splashPresenter: SplashController?) {
        // Skips the splash and leaves full screen only after privacy is agreed.
        if (BaseApp.getInstance().isPrivacyAgreed()) {
            splashPresenter?.skipLaunch()
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    private fun handleNonRootLink(oapsUri: Uri?, intent: Intent?) {
        val uriStr = oapsUri?.toString() ?: ""
        activity?.let { act ->
            Logger2.debug(tag, "isTaskRoot=" + act.isTaskRoot)
            // If the activity is not the task root, a search path opens search and any other
            // non-home link reports a widget game click. As root, the URI is handed to the
            // activity as extras. The dialog click report follows in both cases.
            if (!act.isTaskRoot) {
                if (uriStr.contains(JumpContants.ActionEnum.SEARCH.path())) {
                    SearchInfo.startSearch(act, "")
                } else {
                    if (!uriStr.contains(JumpContants.ActionEnum.HOME.path())) {
                        AppWidgetStat.reportGameClick(oapsUri)
                    }
                }
            } else {
                intent?.putExtra("oapsurl", uriStr)
                intent?.putExtra("form_oaps_deep_link", true)
            }
            AppWidgetStat.reportDialogClick()
        }
    }

    fun markFormExternal(intent: Intent?) {
        if (intent != null) {
            var oapsUri: Uri? = null
            if (intent.data != null && !TextUtils.isEmpty(intent.data.toString())) {
                oapsUri = intent.data
            } else if (!TextUtils.isEmpty(intent.getStringExtra("oapsurl"))) {
                oapsUri = Uri.parse(intent.getStringExtra("oapsurl"))
            }
            if (BaseApp.getInstance().isPrivacyAgreed()) {
                // Sets form_external to whether an intent URI exists, and only after privacy is
                // agreed.
                intent.putExtra("form_external", oapsUri != null)
            }
        }
    }

    fun resumeExternalLink() {
        val currentActivity = ActivityTracker.getMainActivity()
        // Needs a main activity, a recorded external link and the plugin enabled. The Intent copy
        // keeps extras added by handleOapsIntent off the activity's own intent. Passing true skips
        // launchHomeWelfare.
        if (currentActivity != null && hasExternalLink && PluginHelper.isEnabled()) {
            val tempIntent = Intent(currentActivity.intent)
            handleOapsIntent(tempIntent,null,true)
            ExternalIntentHandler.handleExternalIntent(currentActivity, tempIntent)
        }
    }

    fun hasExternalLink() = hasExternalLink

    fun isGameHall() = isGameHall

    fun clearActivity() {
        this.activity = null
    }
}
