/*
 * Runs an engine upgrade from the first prompt through the download to installation, with a dialog
 * for each step. fetchEngineVersionInfo has to finish first, because it caches the info that
 * checkAndPrompt tests before offering the prompt. Only the prompt's positive button leads on to
 * startUpgrade. startUpgrade opens a progress dialog and starts a store download, and every status
 * callback from that download goes to handleDownloadStatus. That method moves the progress bar,
 * replaces the progress dialog with an install dialog, and on failure offers a retry that
 * re-enters startUpgrade. The shared fields isHidden, installDialogShowing, isReady and
 * reportEnabled decide which dialogs appear and which reports go out.
 */
package app.convert

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.battle.bridge.XGamePublishManager
import app.cache.item.AbstractPriorityItem
import app.instant.InstantUtils
import log.Logger2
import app.ui.AlertDialogFactory
import app.ui.AlertDialogFactory.ButtonSpec
import app.util3.ToastHelper
import com.cdo.oaps.api.download.DownloadStatus
import com.nearme.common.util.NetworkUtil
import com.nearme.play.card.impl.R
import com.nearme.play.common.util.FlashProgressBar
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.nearme.play.window.QgAlertDialog
import engine.upgrade.EngineUpgradeManager
import engine.upgrade.NewEngineUpgradeHelper
import engine.upgrade.OldEngineUpgradeHelper
import oaps.download.DownloadInfo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * QG自动升级引擎工具：用于延迟弹窗升级
 */
class UpgradeEngineUtil {

    /**
     * Set by createProgressDialog from the inflated layout; STARTED statuses move it only while it
     * is non-null.
     */
    private var progressBar: FlashProgressBar? = null
    /**
     * Holds the inner AlertDialog of the current progress dialog, and is null when startUpgrade
     * ran without a context.
     */
    private var upgradeDialog: AlertDialog? = null
    var callback: ActionCallback? = null
    /**
     * Written only by the listener in fetchEngineVersionInfo; stays null until that check
     * succeeds.
     */
    private var engineVersionInfo: DownloadInfo? = null
    /**
     * Reset for each new progress dialog and set when the install dialog opens, so repeated
     * INSTALLING reports open at most one install dialog per run.
     */
    private var installDialogShowing = false

    var isReady: Boolean = false
    /**
     * Holds the install dialog opened on INSTALLING, which INSTALLED and FAILED later dismiss;
     * this is not the progress dialog.
     */
    private var dialog: Dialog? = null
    private var installDialogShown = false

    /**
     * 延迟弹窗升级入口
     * @param context Activity上下文
     */
    fun checkAndPrompt(context: Context?): Boolean {
        var showUpgradePrompt = false
        try {
            val engineVersionCode: Int =
                InstantUtils.getEngineVersionCodeFor(false)
            val engineVersionInfo = InstantUtils.getPackageNameFor(false)
            // A null package name becomes an empty string before it reaches showPrompt.
            val safePackageName: String = engineVersionInfo ?: ""
            // Example: an engine version code of 50200 is below 50300, so the result is true only
            // if the cached info has status UPDATE; at 50300 or above it is always false.
            showUpgradePrompt = if (engineVersionCode < UPGRADE_VERSION_CODE) {
                this.engineVersionInfo != null && this.engineVersionInfo!!.getStatus() == DownloadStatus.UPDATE.index()
            } else {
                false
            }

            if (showUpgradePrompt) {
                isReady = false
                // The method still returns true when context is null, even though no dialog is
                // shown.
                if (context != null) {
                    showPrompt(
                        context,
                        safePackageName,
                        context.getResources().getString(R.string.engine_upgrade_prompt_title),
                        context.getResources().getString(R.string.engine_upgrade_prompt_message),
                        context.getResources().getString(R.string.engine_upgrade_prompt_positive),
                        context.getResources().getString(R.string.content_cancel)
                    )
                }
            }
        } catch (error: Exception) {
            // Any exception is logged, and the method returns whatever value showUpgradePrompt had
            // reached at that point.
            Logger2.error(
                TAG,
                " $error"
            )
        }
        return showUpgradePrompt
    }

    fun showPrompt(
        context: Context?,
        pkgName: String?,
        title: String?,
        message: String?,
        positive: String?,
        negative: String?
    ) {
        // Only the positive button sets this to true. The back key, a touch outside, or the
        // negative button leave it false, so the dismiss listener starts the upgrade only after a
        // positive click.
        val isStart: AtomicBoolean = AtomicBoolean(false)
        // The count is read once here, and InstallDialogShowCounter writes count plus one when the
        // dialog shows, so a stored 2 becomes 3.
        val times: Int = XGamePublishManager.getInstallDialogShowTimes()
        val builder = if (context != null) {
            // positive and negative must be non-null, because the casts to String throw otherwise.
            AlertDialogFactory.createBuilder(
                context,
                title,
                message,
                8,
                InstallDialogShowCounter(times),
                ButtonSpec(positive as String) { dialog, _ ->
                    dialog.dismiss()
                    isStart.set(true)
                },
                ButtonSpec(negative as String) { dialog, _ ->
                    dialog.dismiss()
                    isStart.set(false)
                }
            )
        } else {
            null
        }
        val dialog = builder?.create()
        // The upgrade starts from the dismiss listener, not from the button itself, so it begins
        // only after the prompt has closed.
        dialog?.setOnDismissListener { _ ->
            if (isStart.get()) {
                startUpgrade(context, pkgName)
            }
        }
        dialog?.show()
    }

    fun startUpgrade(context: Context?, pkgName: String?) {
        // The progress dialog is created before the download starts, so the first status callback
        // already has a dialog title to update.
        upgradeDialog = createProgressDialog(context, pkgName)
        // Any pending entry for the package is cleared before the new download is requested.
        StoreDownloadManager.getInstance().removePending(pkgName)
        StoreDownloadManager.getInstance()
            .startDownload(pkgName, "", "", "", "") { downloadInfo ->
                if (EngineUpgradeManager.getInstance()
                        .isEnginePackage(downloadInfo.getPackageName())
                ) {
                    // Example: a STARTED status at 42 percent sets the title to the
                    // upgrade_engine_txt string formatted with "42%". createProgressDialog returns
                    // null without a context, so the null check keeps context!! from being reached
                    // in that case.
                    if (downloadInfo.getStatus() == DownloadStatus.STARTED.index()) {
                        if (upgradeDialog != null) {
                            upgradeDialog?.setTitle(
                                context!!.resources
                                    .getString(
                                        R.string.upgrade_engine_txt,
                                        downloadInfo.getPercent().toString() + "%"
                                    )
                            )
                        }
                    } else if (downloadInfo.getStatus() == DownloadStatus.PREPARE.index()) {

                        if (upgradeDialog != null) {
                            upgradeDialog?.setTitle(context!!.getResources().getString(R.string.upgrade_engine2_txt))
                        }
                    }
                }

                // Every status is passed on, including those for other packages;
                // handleDownloadStatus does its own package filtering.
                handleDownloadStatus(context, downloadInfo, upgradeDialog)
            }
    }

    /**
     * Here dialog is the progress dialog, while this.dialog is the install dialog; each status
     * branch picks one of the two.
     */
    private fun handleDownloadStatus(
        context: Context?,
        downloadInfo: DownloadInfo?,
        dialog: Dialog?
    ) {
        // Only the two package constants get through; a null info or any other package is ignored
        // entirely.
        if (downloadInfo != null && (TextUtils.equals(
                downloadInfo?.getPackageName(),
                INSTANT_PACKAGE
            ) || TextUtils.equals(
                downloadInfo?.getPackageName(), XGAME_PACKAGE
            ))
        ) {
            // Any matching status first marks the upgrade as ready; the PAUSED, INSTALLED and
            // FAILED branches then clear it again.
            isReady = true
            val downloadStatus = downloadInfo.getStatus()
            callback?.onResult(downloadInfo)

            // Posts to the event bus only while reportEnabled is true; FINISHED and INSTALLING
            // switch it off for later statuses.
            if (reportEnabled) {
                EventBusHelper.post(DownloadInfoHolder(downloadInfo))
            }

            Logger2.info(
                TAG,
                "download info $downloadInfo"
            )
            if (DownloadStatus.UNINITIALIZED.index() != downloadStatus) {
                if (DownloadStatus.STARTED.index() == downloadStatus) {
                    try {
                        if (progressBar != null) {
                            setProgress(
                                progressBar!!,
                                downloadInfo!!.getPercent().toInt()
                            )
                        }
                    } catch (error: Exception) {
                        Logger2.error(
                            TAG,
                            "down load error$error"
                        )
                    }
                } else if (DownloadStatus.PREPARE.index() != downloadStatus) {
                    // Reached for every status except UNINITIALIZED, STARTED and PREPARE. PREPARE
                    // gets no handling here beyond its title change in startUpgrade.
                    if (DownloadStatus.PAUSED.index() == downloadStatus) {
                        isReady = false
                    } else if (DownloadStatus.FINISHED.index() == downloadStatus) {
                        // A finished download closes the progress dialog and stops event-bus
                        // reports.
                        dialog?.dismiss()
                        reportEnabled = false
                    } else if (DownloadStatus.INSTALLING.index() == downloadStatus) {
                        dialog?.dismiss()
                        reportEnabled = false
                        Logger2.info(
                            TAG,
                            "is hide upgrade $isHidden $installDialogShowing $context"
                        )
                        // The install dialog is skipped after the user chose hide, and skipped
                        // when one is already showing for this run.
                        if (context != null && !isHidden && !installDialogShowing) {
                            installDialogShowing = true
                            installDialogShown = true
                            val installDialog = AlertDialogFactory.showSafeDialog(
                                context,
                                context.getResources().getString(R.string.install_engine_txt)
                            )
                            this.dialog = installDialog
                            callback?.onDialogShown(installDialog)
                        }
                    } else if (DownloadStatus.INSTALLED.index() == downloadStatus) {
                        isReady = false
                        // Closes the install dialog, resets errorCount to zero and tells the
                        // callback that the flow is over.
                        dismissDialog(context, this.dialog)
                        errorCount = 0
                        callback?.onDismiss()
                    } else if (DownloadStatus.FAILED.index() == downloadStatus) {
                        isReady = false
                        // A toast appears only when the network is unavailable; the retry dialog
                        // follows in either case.
                        if (!NetworkUtil.isNetworkAvailable(context)) {
                            ToastHelper.getInstance(context).showLong(
                                if (context != null) context.getResources()
                                    ?.getString(R.string.non_heytap_store_downloading_network_false) else null
                            )
                        }

                        // Closes the install dialog before the retry choice appears.
                        dismissDialog(context, this.dialog)

                        // Retry re-enters startUpgrade with the failed package, which opens a new
                        // progress dialog and resets isHidden and installDialogShowing.
                        if (context != null) {
                            AlertDialogFactory.createStyledDialog(
                                context,
                                context.getResources().getString(R.string.upgrade_title),
                                null,
                                ButtonSpec(
                                    context.getResources().getString(R.string.engine_error_retry)
                                ) { _, _ ->
                                    startUpgrade(context, downloadInfo.getPackageName())
                                },
                                ButtonSpec(
                                    context.getResources().getString(R.string.engine_error_not_upgrade)
                                ) { obj, _ -> AlertDialogFactory.dismissIfAllowed(context, obj as Dialog) },
                                R.style.COUIAlertDialog_BottomAssignment
                            )
                        }
                    } else if ((DownloadStatus.UPDATE.index() != downloadStatus) && (DownloadStatus.RESERVED.index() != downloadStatus)) {
                        // Statuses other than UPDATE and RESERVED that match no branch above are
                        // only logged.
                        Logger2.info(
                            TAG,
                            "download stat $downloadStatus"
                        )
                    }
                }
            }
        }
    }


    /**
     * Unwraps a QgAlertDialog to its inner AlertDialog before dismissing it. Once the user has
     * chosen hide, this does nothing.
     */
    private fun dismissDialog(context: Context?, alertDialog: Dialog?) {
        var dialog = alertDialog

        if (dialog is QgAlertDialog) {
            dialog = dialog.getAlertDialog()
        }

        if (!isHidden && (context != null) && (dialog != null) && dialog.isShowing) {
            AlertDialogFactory.dismissIfAllowed(
                context,
                dialog
            )
        }
    }

    /**
     * Returns the inner AlertDialog, so that later setTitle and dismiss calls act on the window
     * that is actually shown.
     */
    private fun createProgressDialog(context: Context?, pkgName: String?): AlertDialog? {
        if (context != null) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_engine_upgrade_dialog, null)
            // Keeps the bar from this layout so that STARTED statuses can update it.
            progressBar = view.findViewById<FlashProgressBar>(R.id.progress_bar)
            val title = context.getResources()?.getString(R.string.upgrade_engine_txt)
            // Hide sets isHidden, which suppresses the install dialog and the dismissals in
            // dismissDialog for the rest of this run.
            val hideButton = ButtonSpec(context.getResources().getString(R.string.hide_engine_txt)) { dialog, _ ->
                this.isHidden = true
                dialog.dismiss()
                callback?.onRefresh()
            }

            // Cancel pauses the download and drops its pending entry before reporting the package
            // to the callback.
            val cancelButton = ButtonSpec(context.getResources().getString(R.string.content_btn_cancel)) { dialog, _ ->
                dialog.dismiss()
                StoreDownloadManager.getInstance().pauseDownload(pkgName)
                StoreDownloadManager.getInstance().removePending(pkgName)
                callback?.onTextResult(pkgName)
            }

            val builder = AlertDialogFactory.createViewBuilderWithMessage(context, view, title, null, hideButton, cancelButton)

            val dialog: QgAlertDialog = builder.create()
            // Both flags are reset here, so each upgrade run starts with no install dialog marked
            // and nothing hidden.
            this.installDialogShowing = false
            this.isHidden = false
            dialog.show()
            return dialog.getAlertDialog()
        }
        return null
    }

    private fun setProgress(progressBar: FlashProgressBar, value: Int) {
        // From API 26 (O) the bar moves with animation; older versions jump straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progressBar.setProgress(value, true)
            return
        }
        progressBar.setProgress(value)
    }

    /**
     * Only createProgressDialog changes this value: the hide button sets it, and each new dialog
     * clears it.
     */
    var isHidden: Boolean = false
        private set

    /**
     * Keeps the latest engine version info reported by the upgrade manager.
     */
    fun fetchEngineVersionInfo() {
        // The result arrives through the listener, so engineVersionInfo may still be unset if
        // checkAndPrompt runs before the check finishes.
        EngineUpgradeManager.getInstance().checkNewEngineUpgrade(object : EngineUpgradeManager.NewEngineListener {
            override fun onError() {
                engineVersionInfo = null
            }

            override fun onSuccess3(enginerVersionInfo: DownloadInfo) {
                engineVersionInfo = enginerVersionInfo
            }

            override fun onUpgrade(info: DownloadInfo?) {
            }
        })
    }

    fun dismissUpgradeDialog() {
        if (upgradeDialog != null && upgradeDialog!!.isShowing) {
            upgradeDialog!!.dismiss()
        }
        // The manager is reset whether or not a progress dialog was showing.
        EngineUpgradeManager.getInstance().reset()
    }

    private class InstallDialogShowCounter(showTimes: Int) : AbstractPriorityItem() {
        private val showTimes: Int

        init {
            this.showTimes = showTimes
        }

        override fun onShow() {
            // Writes the count read when the prompt was built plus one, so the stored value rises
            // by one for each prompt shown.
            XGamePublishManager.setInstallDialogShowTimes(this.showTimes + 1)
        }
    }

    /**
     * Cleared when an install completes.
     */
    var errorCount: Int = 0
    /**
     * Gates the event-bus post in handleDownloadStatus and is switched off once a download
     * finishes or installs.
     */
    var reportEnabled: Boolean = false

    /**
     * True when the platform for the false flag is missing, when the old helper reports an update,
     * or when its version code reads as -1.
     */
    val isXgameBlocked: Boolean
        get() = !InstantUtils.isPlatformInstalled(false) ||
                OldEngineUpgradeHelper.isUpdateAvailable() ||
                InstantUtils.getVersionCodeFor(false).toString() == "-1"

    /**
     * Makes the same three checks as isXgameBlocked, but with the true flag and the new upgrade
     * helper.
     */
    val isInstantBlocked: Boolean
        get() {
            val isPlatFormInstalled = InstantUtils.isPlatformInstalled(true)

            return !isPlatFormInstalled ||
                    NewEngineUpgradeHelper.isUpdateAvailable() ||
                    InstantUtils.getVersionCodeFor(true).toString() == "-1"
        }


    companion object {
        private const val TAG = "UpgradeEngineUtil"
        private const val MIN_VERSION_CODE = 10700
        private const val UPGRADE_VERSION_CODE = 50300
        private const val INSTANT_PACKAGE: String = "com.nearme.instant.platform"
        private const val XGAME_PACKAGE: String = "com.heytap.xgame"
    }
}
