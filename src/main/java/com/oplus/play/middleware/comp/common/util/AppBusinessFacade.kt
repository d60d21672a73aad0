/*
 * Process-wide facade that feature code calls instead of the host app. Most calls delegate to an
 * AppBusinessProcessing installed through setBusinessProcessing; until it is set they do nothing
 * or return false/null. Providers are held as fields, with the data provider swappable through
 * setDataProvider. The dev-mode helper, URL provider and account callback are created lazily and
 * cached. Game start and finish calls feed TodayGameTimeUtil, TodayGamePlayTimesUtil and
 * FeedbackTimeRecorder, which keep today's play statistics.
 */
package com.oplus.play.middleware.comp.common.util

import ability.AbilityUtil
import android.content.Context
import android.view.View
import com.nearme.play.app.BaseApp
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.middleware.comp.common.res.ResLoadingService
import app.env.AppEnvironment
import app.env.DefaultAppEnvironment
import app.host.AppBusinessProcessing
import app.host.AppDefaultProvider
import app.host.DefaultDataProvider
import app.host.DefaultProvider
import app.host.HostCallback
import app.net.request.ConfigurableHostProvider
import app.net.request.StringProvider
import app.instance.ServiceLocator
import log.Logger2
import statistics.IJumpService
import welfare.callback.KebiVoucherCallback

object AppBusinessFacade {

    /**
     * Plain flag set through setDevModeEnabled and read through isDevModeEnabled; nothing else
     * here consults it.
     */
    private var devModeEnabled = false
    private var urlProvider: StringProvider? = null
    /**
     * Null until setBusinessProcessing is called; every delegating method below checks it with ?.
     */
    private var businessProcessing: AppBusinessProcessing? = null
    private var devModeHelper: AppEnvironment? = null


    /**
     * Throws or fails if the service locator has no ResLoadingService registered.
     */
    @JvmStatic
    fun getResVersion() =
        ServiceLocator.getInstance(ResLoadingService::class.java)
            .getResVersion()

    fun getDefaultProvider(): AppDefaultProvider = defaultProvider
    fun getDataProvider(): HostCallback = dataProvider
    fun getUiProvider(): MainUiProvider = uiProvider
    fun getBusinessProvider(): MainBusinessProvider = businessProvider
    /**
     * Built on the first call and cached. The host app gets the class named here, created
     * reflectively and cast to AppEnvironment; any other app gets a DefaultAppEnvironment.
     */
    fun getDevModeHelper(): AppEnvironment? = devModeHelper ?: run {
        devModeHelper = if (AbilityUtil.isHostApp()) ReflectHelper.newInstance(
                "com.nearme.play.module.devmode.DevModeHelper",
                arrayOf(),
                arrayOf()
            ) as AppEnvironment
        else DefaultAppEnvironment()

        devModeHelper
    }

    /**
     * Same lazy pattern as getDevModeHelper: a reflectively created provider in the host app,
     * otherwise ConfigurableHostProvider, cached after the first call.
     */
    fun getUrlProvider(): StringProvider? = urlProvider ?: run {
        urlProvider = if (AbilityUtil.isHostApp()) ReflectHelper.newInstance(
            "com.nearme.play.common.net.UrlProvider",
            arrayOf(),
            arrayOf()
        ) as StringProvider
        else ConfigurableHostProvider()

        urlProvider
    }

    fun getJumpService(): IJumpService? {
        return businessProcessing?.getJumpService()
    }

    private var statisticsService: KebiVoucherCallback? = null

    /**
     * Looked up through the ServiceLocator on first use and cached. A null result is looked up
     * again on the next call.
     */
    fun getAccountService(): KebiVoucherCallback? {
        if (statisticsService == null) {
            statisticsService = ServiceLocator.getInstance(KebiVoucherCallback::class.java)
        }
        return statisticsService
    }

    /**
     * These queries report false when no business processing has been installed.
     */
    fun isTopicGameListOnTop() = businessProcessing?.isTopicGameListOnTop() ?: false
    fun isRecentPlayWidgetAdded() = businessProcessing?.isRecentPlayWidgetAdded() ?: false
    fun isEnginePackage(pkgName: String) = businessProcessing?.isEnginePackage(pkgName) ?: false
    fun isDevModeEnabled() = devModeEnabled
    fun isNetworkAvailable() = businessProcessing?.isNetworkAvailable() ?: false
    fun showPolicyDialogIfNeeded() = businessProcessing?.showPolicyDialogIfNeeded() ?: false
    fun launchOneClickGame(v: View, launch: Boolean) {
        businessProcessing?.launchOneClickGame(v, launch)
    }

    fun setRecentPlayEditMode(editStatus: Boolean) {
        businessProcessing?.setRecentPlayEditMode(editStatus)
    }

    fun openUrl(url: String, pkgName: String) {
        businessProcessing?.openUrl(url, pkgName)
    }

    /**
     * Also starts the daily play-time session that TodayGameTimeUtil.refresh later adds up, and
     * the session that FeedbackTimeRecorder reports on return.
     */
    fun recordGameStart(gameInfo: GameInfo) {
        // History is recorded first, then the daily timing session and the feedback session start.
        BaseApp.getInstance()?.recordGameHistory(gameInfo)
        TodayGameTimeUtil.startTiming()
        FeedbackTimeRecorder.getInstance().start(gameInfo)
    }

    /**
     * A battle game's finish: its played seconds count toward today's play time.
     */
    fun updateGameTime(pkgName: String, gameSeconds: Int) {
        Logger2.d("AppBusinessFacade", "updateGameTime $pkgName $gameSeconds")
        // Only adds to today's total; TodayGameTimeUtil.addGameTime also clears any running
        // session.
        TodayGameTimeUtil.addGameTime(gameSeconds)
    }

    fun reportRecentPlayAddDesktop() {
        businessProcessing?.reportRecentPlayAddDesktop()
    }

    fun setBusinessProcessing(appBusinessProcessing: AppBusinessProcessing) {
        this.businessProcessing = appBusinessProcessing
    }

    fun setSourceTag(pkgName: String) {
        businessProcessing?.setSourceTag(pkgName)
    }

    /**
     * Initial default provider, replaced by setDataProvider. getDataProvider, getServiceManager
     * and LaunchConfig all read the current value at call time.
     */
    private var dataProvider: HostCallback = DefaultDataProvider()
    private val defaultProvider = DefaultProvider()
    private val uiProvider = MainUiProvider()
    private val businessProvider = MainBusinessProvider()
    private val appConfig = AppConfig()
    fun setDataProvider(provider: HostCallback) {
        dataProvider = provider
    }
    fun setDevModeEnabled(devModeEnabled: Boolean) {
        AppBusinessFacade.devModeEnabled = devModeEnabled
    }

    /**
     * Looks services up by class, as the host callback does.
     */
    fun getServiceManager(): HostCallback = dataProvider

    fun getAppConfig(): AppConfig = appConfig

    /**
     * Returns the nested singletons, so callers reach them only through this facade.
     */
    fun getLaunchConfig(): LaunchConfig = LaunchConfig

    fun getHistory(): History = History

    /**
     * An installed game opened from the hall starts the daily play-time session and counts as a
     * play today, as an instant game's start does.
     */
    fun recordLaunch(pkgName: String) {
        Logger2.d("AppBusinessFacade", "recordLaunch $pkgName")
        // Unlike recordGameStart, this also increments today's play count and records no history.
        TodayGameTimeUtil.startTiming()
        TodayGamePlayTimesUtil.increasePlayTimes()
    }

    object LaunchConfig {
        /**
         * Whether the game being started is an instant game the host starts itself; an installed
         * game opened by its own launcher is not.
         */
        fun setAutoStart(autoStart: Boolean) {
            // Uses whichever data provider is current when called, so a later setDataProvider
            // changes where this goes.
            AppBusinessFacade.dataProvider.setLaunching(autoStart)
        }
    }

    object History {
        /**
         * The game the user left the hall for; the main screen refreshes the recent-play card
         * when it comes back.
         */
        fun setLastOpenedPkg(pkgName: String) {
            // Goes through setSourceTag, so nothing happens until business processing is
            // installed.
            AppBusinessFacade.setSourceTag(pkgName)
        }
    }

    fun isLoggedIn() = businessProcessing?.isLoggedIn() ?: false
    fun isUserReady() = businessProcessing?.isUserReady() ?: false

    fun startDownload(context: Context, pkName: String, iconUrl: String, name: String) {
        businessProcessing?.startDownload(context, pkName, iconUrl, name)
    }

    fun startMeldaTorTicketActivity(context: Context, isAdFreeTicket: Boolean) {
        businessProcessing?.startMeldaTorTicketActivity(context, isAdFreeTicket)
    }

}
