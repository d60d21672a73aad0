/*
 * Shows a page tracking the download and install of one game package, identified by the package
 * name, icon URL and display name read from the launching intent. onResume registers this activity
 * with CallbackRegistry and starts the download through GameDownloadManager once per activity
 * instance. Status updates reach onGameLoaded, which keeps only those for this package and passes
 * them to handleDownloadStatus to drive the progress bar, the texts and the error handling.
 * GameModuleLoader separately loads a card that is shown below. Page show, leave and hide-button
 * click statistics are sent along the way.
 */
package com.nearme.play.module.gameload

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.image.ImageLoader
import app.ui.AlertDialogFactory
import app.util.DisplayUtils
import app.util.NetworkMonitor
import app.callback2.CallbackRegistry
import app.callback2.GameDownloadManager
import app.callback2.TipCallback
import app.stat2.StatManager
import app.webcache.key.CacheEntryKey
import com.cdo.oaps.api.download.DownloadStatus
import com.nearme.play.app.App
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.card.impl.view.cardview.CardViewLayout
import com.nearme.play.model.data.entity.GameDownloadInfo
import com.nearme.widget.roundedimageview.RoundedImageView
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import com.oplus.play.standalone.uiwidget.QgTextView
import guide.GuidePopup
import activity.ActivityChecker
import jalverio.DownloadToastHelper
import log.Logger2

class GameInstallPageActivity : BaseStatActivity(), GameModuleLoader.LoadCallback, TipCallback {
    private lateinit var hideBtn: QgTextView
    private lateinit var gameIcon: RoundedImageView
    private lateinit var gameName: QgTextView
    private lateinit var installProgress: View
    private lateinit var installProgressText: QgTextView
    private lateinit var installDescribe: QgTextView
    private lateinit var bottomDescribe: QgTextView
    private lateinit var rvTitle: QgTextView
    private var guidePopup: GuidePopup? = null
    private var iconUrl: String? = null
    private var pkgName: String? = null
    private var appName: String? = null
    /**
     * Set to true only in startGameDownload and never reset, so later resumes do not start the
     * download again.
     */
    private var downloadStarted: Boolean = false
    private var pageStartTime: Long = 0
    private lateinit var cardViewLayout: CardViewLayout
    private lateinit var pagePresenter: GameModuleLoader
    private var versionCode: Int = 0

    private val tag = "GameInstall"

    /**
     * Full width of the progress bar in pixels, from 142dp, computed once when the activity is
     * constructed.
     */
    private val progressMaxWidth: Int = DisplayUtils.dpToPxByResources(App.getInstance().resources, 142f)
    /**
     * Last error code handled by showDownloadError; startGameDownload resets it to 0, so the same
     * code is shown again after a retry.
     */
    private var lastErrorCode = 0
    /**
     * Lets updateInstallProgress set the "installing" description on its first call only, so an
     * error message shown later is not overwritten.
     */
    private var firstProgress = true
    /**
     * Keeps the guide popup to one showing per activity instance, even though every onResume
     * schedules an attempt.
     */
    private var needGuide = true

    /**
     * readIntentExtras must run before initViews and initPresenter, which read iconUrl, appName,
     * pkgName and versionCode.
     */
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.layout_install_page)
        readIntentExtras()
        initViews()
        initPresenter()
    }

    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return null
    }

    override fun onStop() {
        super.onStop()
        DownloadToastHelper.getInstance().showToastForSdk()
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume but unregistered only in onDestroy.
        CallbackRegistry.register(this)
        if (!downloadStarted) {
            startGameDownload()
        }
        // Each resume posts a new attempt 2000 ms later; needGuide and the stored preference stop
        // repeats.
        Handler().postDelayed({
            showGuidePopup()
        }, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        CallbackRegistry.unregister(this)
        guidePopup?.dismiss()

        // report page duration
        val pageDuration = System.currentTimeMillis() - pageStartTime
        reportPageStat(StatEvent.PAGE_LEAVE, pageDuration.toString())
    }

    override fun onCardLoaded(cardDto: CardDto?) {
        if (cardDto != null) {
            // Both titles are the ellipsized app name, and the header icons and action are
            // cleared, so the card header shows only the game's name.
            cardDto.headerMainTitle = GameModuleLoader.ellipsizeText(this, appName)
            cardDto.headerSubTitle = GameModuleLoader.ellipsizeText(this, appName)
            cardDto.headerLeftIcon = null
            cardDto.headerRightIcon = null
            cardDto.headerAction = null
            cardViewLayout.visibility = View.VISIBLE
            cardViewLayout.setData(cardDto, pagePresenter.clickListener)
            pagePresenter.reportExposure(cardDto)
        } else {
            // INVISIBLE rather than GONE, so the card's space stays reserved in the layout when no
            // card data arrives.
            cardViewLayout.visibility = View.INVISIBLE
        }
    }

    override fun onLoadFailed() {}

    override fun onGameLoaded(info: GameDownloadInfo) {
        // Updates for other packages are ignored, as are updates with an empty package name.
        if (!TextUtils.isEmpty(info.pkgName) && info.pkgName == pkgName) {
            handleDownloadStatus(info)
        }
    }

    /**
     * init views
     */
    fun initViews() {
        hideBtn = findViewById(R.id.game_install_page_hide_btn)
        gameIcon = findViewById(R.id.game_install_page_icon)
        gameName = findViewById(R.id.game_install_page_name)
        installProgress = findViewById(R.id.game_install_page_progress)
        installProgressText = findViewById(R.id.game_install_page_progress_text)
        installDescribe = findViewById(R.id.game_install_page_describe)
        bottomDescribe = findViewById(R.id.game_install_page_bottom_describe)
        cardViewLayout = findViewById(R.id.game_install_page_cv)
        rvTitle = findViewById(R.id.game_install_page_rv_title)
        // Below API 24 the icon's top margin is replaced with TOP_GAME_ICON_MARGIN_BELOW_NOUGAT
        // dp.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val lp = gameIcon.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = DisplayUtils.dpToPxByResources(resources, TOP_GAME_ICON_MARGIN_BELOW_NOUGAT)
            gameIcon.layoutParams = lp
        }

        ImageLoader.loadImageWithPlaceholder(gameIcon, iconUrl, R.drawable.default_qg_game_icon)
        gameName.text = appName

        hideBtn.setOnClickListener {
            val callbackHolder = CallbackHolder()
            // The safe call skips the event when the holder has no listener.
            callbackHolder.listener?.onEvent()
            reportClickStat()
            finish()
        }

        bottomDescribe.text = resources.getString(R.string.installing_describe)

        // Both show events are skipped when pkgName is null or the game info map is null.
        reportPageStat(StatEvent.PAGE_SHOW, null)
        reportPageStat(StatEvent.PAGE_SHOW_DATA, null)

        pageStartTime = System.currentTimeMillis()

        cardViewLayout.init(this, 1)
    }

    /**
     * read intent extras
     */
    fun readIntentExtras() {
        iconUrl = intent?.getStringExtra("url")
        pkgName = intent?.getStringExtra("apkPkgName")
        appName = intent?.getStringExtra("name")
        // When a cached download entry exists and its appid is non-null, the appid is parsed to
        // Int; toInt throws NumberFormatException for non-numeric text. versionCode otherwise
        // stays 0 and is then passed to requestModuleData.
        val downloadInfo = GameDownloadManager.getInstance().gamesDownloadCache[pkgName]
        if (downloadInfo != null) {
            val appid = downloadInfo.appid
            if (appid != null) {
                versionCode = appid.toInt()
            }
        }
    }

    /**
     * init presenter
     */
    private fun initPresenter() {
        pagePresenter = GameModuleLoader()
        pagePresenter.setCallback(this)
        pagePresenter.setContext(this)
        pagePresenter.setPageTag(appName)
        // Results come back asynchronously through onCardLoaded or onLoadFailed.
        pagePresenter.requestModuleData(versionCode)
    }

    /**
     * show mobile warning
     */
    private fun showMobileDataWarning() {
        val context = getContext()
        val gameInfo = GameDownloadManager.getInstance().gameInfoMap[pkgName]

        // Without game info there is no size or name for the dialog, so nothing is shown.
        if (gameInfo == null) {
            return
        }
        var fileSize: Number = gameInfo.size

        // only the remaining part of the package still has to be downloaded
        if (GameDownloadManager.getInstance().gamesDownloadCache.containsKey(gameInfo.pkgName)
            && GameDownloadManager.getInstance().gamesDownloadCache[gameInfo.pkgName]!!.percent > 0) {
            // Remaining bytes = size minus percent/100 of size; for example, a 200,000,000-byte
            // package at 25 percent gives 200,000,000 - 0.25 * 200,000,000 = 150,000,000.
            val downloadSize = gameInfo.size.toFloat()
            fileSize = (downloadSize - GameDownloadManager.getInstance().gamesDownloadCache[gameInfo.pkgName]!!.percent / 100 * downloadSize).toLong()
        }

        // Confirming restarts the download, which also resets lastErrorCode; cancelling deletes
        // the download for pkgName.
        AlertDialogFactory.createDefaultDialog(
            context,
            String.format(getContext().getString(R.string.game_download_mobile_title, gameInfo.displayName)),
            String.format(getContext().getString(R.string.game_download_mobile_data_dialog_content), QgCardUtils.formatSize(fileSize.toLong())),
            AlertDialogFactory.ButtonSpec(
                getContext().getString(R.string.common_text_confirm)
            ) { dialog, _ ->
                startGameDownload()
                dialog.dismiss()
            },
            AlertDialogFactory.ButtonSpec(
                getContext().getString(R.string.common_text_cancel)
            ) { dialog, _ ->
                GameDownloadManager.getInstance().deleteDownload(pkgName)
                dialog.dismiss()
            },
            R.style.COUIAlertDialog_BottomWarning
        )
    }

    private fun showGuidePopup() {
        try {
            // Runs from a delayed post, so the activity may already be gone; the isFinishing and
            // isDestroyed check before showing guards this as well.
            val isActivityAlive = ActivityChecker.isAlive(context)
            // The popup appears only while the stored preference reads false; it is then set to
            // true, so later pages skip it.
            if (isActivityAlive && needGuide && !QuickGamePrefs.isFirstOpenGameInstallPage(this)) {
                needGuide = false
                QuickGamePrefs.setIsFirstOpenGameInstallPage(this, true)
                // Anchored to the hide button; onDestroy dismisses it.
                guidePopup = GuidePopup(this)
                guidePopup?.setMessage(resources.getString(R.string.guide_for_exit))
                if (!isFinishing && !isDestroyed) {
                    guidePopup?.showAnchored(hideBtn)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * start game download
     */
    private fun startGameDownload() {
        downloadStarted = true
        lastErrorCode = 0
        // The two extra arguments are passed as empty strings.
        GameDownloadManager.getInstance().startDownload(pkgName, "", "")
    }

    /**
     * handle download status
     */
    private fun handleDownloadStatus(info: GameDownloadInfo) {
        Logger2.debug(tag, " download info $info")
        // Statuses are matched by their index values. UNINITIALIZED and PAUSED only refresh the
        // paused percentage text, STARTED moves the bar, FAILED shows an error, and FINISHED,
        // UPDATE and RESERVED change nothing.
        when (info.status) {
            DownloadStatus.UNINITIALIZED.index() -> {
                installDescribe.visibility = View.GONE
                updateProgressText(info.percent)
            }
            DownloadStatus.STARTED.index() -> updateInstallProgress(info.percent)

            DownloadStatus.PAUSED.index() -> {
                installDescribe.visibility = View.GONE
                updateProgressText(info.percent)
            }

            DownloadStatus.FINISHED.index() -> {
            }
            DownloadStatus.INSTALLED.index() -> {
                // Fills the bar before opening the game, then finishes the page after 300 ms.
                updateInstallProgress(100f)
                GameDownloadManager.getInstance().openInstalledGame(this@GameInstallPageActivity, pkgName)
                Handler().postDelayed({
                    finish()
                }, 300)
            }

            DownloadStatus.FAILED.index() -> {
                // The error text is set before the description is made visible, so the earlier
                // "installing" text is not shown by itself.
                showDownloadError(info.errorCode)
                installDescribe.visibility = View.VISIBLE
                updateProgressText(info.percent)
            }
            DownloadStatus.PREPARE.index() -> {
                showInstallingText()
            }
            DownloadStatus.INSTALLING.index() -> {
                // The bar is filled to 100 percent; the page stays open until the INSTALLED status
                // arrives.
                updateInstallProgress(100f)
            }
            DownloadStatus.UPDATE.index() -> {
            }
            DownloadStatus.RESERVED.index() -> {
            }
            else -> Logger2.debug("TAG", "download stat " + info + ".status")

        }
    }

    /**
     * show download error
     * @param errorStat
     */
    private fun showDownloadError(errorStat: Int) {
        Logger2.error(tag, "download error stat $errorStat")
        // The same error code is not re-applied while it repeats, so status callbacks that resend
        // FAILED do not reopen the mobile-data dialog.
        if (errorStat == lastErrorCode) {
            return
        }
        lastErrorCode = errorStat
        val errorMsg: String?
        when (errorStat) {
            -10008 -> errorMsg = resources.getString(R.string
                    .install_page_download_error_toast)
            -10007 -> errorMsg = resources.getString(R.string
                    .install_page_download_error_toast)
            -10006 -> errorMsg = resources.getString(R.string
                    .install_page_download_error_storage_toast)
            -10005 -> errorMsg = resources.getString(R.string
                    .install_page_download_error_no_network_toast)
            -10004 -> errorMsg = resources.getString(R.string
                    .install_page_download_error_toast)
            -10003 -> errorMsg = resources.getString(R.string
                    .install_page_download_error_toast_retry)
            -10002 -> if (NetworkMonitor.isNetworkAvailable(this)) {
                // With a network present, the mobile-data dialog is opened and the description
                // text is left empty.
                showMobileDataWarning()
                errorMsg = null
            } else {
                errorMsg = resources.getString(R.string.install_page_download_error_no_network_toast)
            }
            -10001 -> errorMsg = resources.getString(R.string
                    .install_page_download_error_network_toast)
            else -> {
                Logger2.error(tag, "download error stat $errorStat")
                // Unknown codes clear the description text.
                errorMsg = null
            }
        }

        // A null message clears the description.
        installDescribe.text = errorMsg
    }

    private fun reportPageStat(statEvent: StatEvent, dur: String?) {
        // Both guards return without sending anything.
        if (pkgName == null) {
            return
        }

        if (GameDownloadManager.getInstance().gameInfoMap == null) {
            return
        }

        // The info may be null; Kotlin then turns gameInfo?.appid.toString() and
        // gameInfo?.vid.toString() into the text "null".
        val gameInfo = GameDownloadManager.getInstance().gameInfoMap[pkgName]

        val event = StatManager.getInstance().createTypedEvent(statEvent, StatManager.getEventType(true))
        event.add("module_id", "2040")
            .add("page_id", "5051")
            .add("app_id", gameInfo?.appid.toString())
            .add("opt_obj", gameInfo?.vid.toString())
            .add("p_k", pkgName)
        if (dur != null) {
            // Only the leave event carries a duration.
            event.add("dur", dur)
        }
        event.send()
    }

    private fun reportClickStat() {
        if (pkgName == null) {
            return
        }

        // Uses the same guards and common fields as reportPageStat, with the extra fields fixed
        // for the hide-button click.
        if (GameDownloadManager.getInstance().gameInfoMap == null) {
            return
        }

        val gameInfo = GameDownloadManager.getInstance().gameInfoMap[pkgName]

        val event = StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
        event
            .add("mod_id", "2040")
            .add("page_id", "5051")
            .add("app_id", gameInfo?.appid.toString())
            .add("opt_obj", gameInfo?.vid.toString())
            .add("p_k", pkgName)
            .add("app_type", "apk_game")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "the_background")
            .send()
    }

    @Suppress("SpellCheckingInspection")
    private fun updateInstallProgress(percent: Float) {
        // Makes the description visible again, since UNINITIALIZED, PAUSED or a prior error may
        // have hidden it or changed its text.
        installDescribe.visibility = View.VISIBLE
        installProgressText.text = resources.getString(R.string.install_progress_text, percent) + "%"
        if (firstProgress) {
            firstProgress = false
            installDescribe.text = resources.getString(R.string.installing)
        }

        val params = installProgress.layoutParams as RelativeLayout.LayoutParams
        // The width is scaled by percent before dividing by 100, so no remainder is lost; the
        // 100% case is pinned to the full width so a finished bar is never short.
        val width = if (percent == 100f) progressMaxWidth else (progressMaxWidth * percent / 100).toInt()
        params.width = width
        // Aligning to bottom_mark's left edge makes the bar grow rightward from that view.
        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.bottom_mark)
        installProgress.layoutParams = params
    }

    private fun updateProgressText(percent: Float) {
        // Changes only the text; the bar keeps the width set by the last updateInstallProgress
        // call.
        installProgressText.text = resources.getString(R.string.install_pause_progress_text, percent) + "%"
    }

    private fun showInstallingText() {
        // Shown for PREPARE; the bar is left unchanged.
        installProgressText.text = resources.getString(R.string.installing_title)
        installDescribe.visibility = View.VISIBLE
        installDescribe.text = resources.getString(R.string.installing_module_describe)
    }

    companion object {
        /**
         * Top margin in dp for the game icon, applied only below API 24.
         */
        private const val TOP_GAME_ICON_MARGIN_BELOW_NOUGAT = 110f
    }
}
