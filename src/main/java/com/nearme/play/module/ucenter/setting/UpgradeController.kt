/*
 * Drives the version rows of a settings screen: one for the app and two for engine packages, where
 * getPackageNameFor(false) maps to oldEnginePreference and getPackageNameFor(true) to
 * newEnginePreference. Each row's status text and colour are rewritten as checks, downloads and
 * installs progress. The init block gets a SettingViewModel, registers an InstallReceiver and
 * creates an UpgradeEngineUtil whose callback is this controller, so engine results come back
 * through the ActionCallback overrides. The isReady flag on updateManager is shared state: the
 * callbacks set it, and it decides both how rows are drawn and whether a tap starts a download.
 * bindVersionInfo fills the rows and starts the engine checks, and release ends the controller's
 * work.
 */
package com.nearme.play.module.ucenter.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import ability.AbilityUtil

import com.cdo.oaps.api.download.DownloadStatus
import com.garberex.appcompat.preference.COUIPreference
import com.nearme.play.R
import com.nearme.play.app.App
import com.nearme.play.feature.selfupgrade.UpgradeHelper
import com.nearme.play.viewmodel.SettingViewModel
import com.oplus.play.middleware.comp.common.util.BrandUtil
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.CacheDirectory
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.nearme.play.window.QgAlertDialog

import app.convert.ActionCallback
import app.convert.UpgradeEngineUtil

import oaps.download.DownloadInfo

import engine.upgrade.EngineUpgradeManager
import engine.upgrade.NewEngineUpgradeHelper
import engine.upgrade.OldEngineUpgradeHelper

import app.instant.InstantUtils

import redpoint.RedPointManager

import app.ui.AlertDialogFactory
import app.ui.ColorParser

import app.upgrade.UpgradeManager

import app.util.NetworkMonitor

import app.viewmodel.ViewModelProviders

/**
 * All four constructor values are nullable vars so that release can drop the activity; each method
 * reaches them through ?. or let and skips its work when they are null.
 */
class UpgradeController(
        private var activity: Activity?,
        private var appVersionPreference: COUIPreference?,
        private var oldEnginePreference: COUIPreference?,
        private var newEnginePreference: COUIPreference?
) : ActionCallback {

    /**
     * Read by UpgradeHandler; delayed messages 2 and 3 change nothing unless this is true. release
     * resets it to false.
     */
    private var autoInstall: Boolean = false
    /**
     * Kept so that release can unregister the same receiver instance that init registered.
     */
    private var installReceiver: InstallReceiver? = null
    private var viewModel: SettingViewModel? = null
    /**
     * Last dialog handed over by onDialogShown; InstallReceiver dismisses it once an engine
     * package has been installed.
     */
    private var dialog: Dialog? = null
    /**
     * isReady is cleared by handleVersionCheck and set by onResult for the STARTED, FINISHED,
     * INSTALLING and PREPARE statuses. When true, an engine-row tap calls startUpgrade directly
     * instead of re-checking. Set to null by release, so every later ?. call on it is skipped.
     */
    private var updateManager: UpgradeEngineUtil? = null
    /**
     * A val with no initializer, so it must be assigned in init. release clears its pending
     * messages.
     */
    private val handler: Handler

    /**
     * Clears isReady first, so a later updatePreferenceState call with isNeedUpgrade true can show
     * the new-version text. It then marks only the row whose package matches; a null or unmatched
     * name changes no row.
     */
    private fun handleVersionCheck(packageNameInCallback: String?) {
        updateManager?.isReady = false
        if (TextUtils.equals(packageNameInCallback, InstantUtils.getPackageNameFor(false))) {
            oldEnginePreference?.let { setNewVersionTip(it) }
        } else if (TextUtils.equals(packageNameInCallback, InstantUtils.getPackageNameFor(true))) {
            newEnginePreference?.let { setNewVersionTip(it) }
        }
    }

    /**
     * Package broadcasts carry a package: URI, so the data scheme filter is needed for any of
     * these actions to be delivered. InstallReceiver reacts only to ACTION_PACKAGE_ADDED.
     */
    private fun registerInstallReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addDataScheme("package")
        installReceiver = InstallReceiver()
        activity?.registerReceiver(installReceiver, filter)
    }

    /**
     * Shorthand for updatePreferenceState with isForceState false, the form used everywhere except
     * the engine-check error paths.
     */
    private fun setPreferenceState(preference: COUIPreference, isNeedUpgrade: Boolean, percent: Float) {
        updatePreferenceState(preference, isNeedUpgrade, false, percent)
    }

    /**
     * Starts from check_version_text_03 in grey. Each later step can override that result: an
     * upgrade case, then the forced state, then progress. Example: isNeedUpgrade true,
     * isForceState false and isReady false give settings_have_new_version in the ColorParser
     * colour. If percent is then 42.5f, the text becomes settings_update_process with "42.5%",
     * while the colour stays as chosen.
     */
    private fun updatePreferenceState(preference: COUIPreference, isNeedUpgrade: Boolean, isForceState: Boolean, percent: Float) {
        activity?.let { activity ->
            var summaryText: String = activity.resources.getString(R.string.check_version_text_03)
            var summaryColor: Int = activity.resources.getColor(R.color.game_store_color_black_26_20)
            if (isNeedUpgrade && !isForceState) {
                // Evaluates to false when updateManager is null, so after release an upgrade row
                // keeps the default text.
                if (updateManager?.isReady == false) {
                    summaryText = activity.resources.getString(R.string.settings_have_new_version)
                    summaryColor = ColorParser.getColor(activity)
                }
            }
            // Used by the engine-check onError paths; it replaces the text but keeps the grey
            // colour.
            if (isForceState) {
                summaryText = activity.resources.getString(R.string.settings_nothing_update)
            }
            // The Float is formatted with its own toString, so 50f is shown as "50.0%". Exactly
            // 0.0f means no progress, so the status text chosen above is kept.
            if (percent != 0.0f) {
                summaryText = activity.resources.getString(R.string.settings_update_process, "$percent%")
            }
            preference.j(summaryText)
            preference.l(summaryColor)
        }
    }

    /**
     * Same text and colour as the upgrade case of updatePreferenceState, but without consulting
     * isReady.
     */
    private fun setNewVersionTip(preference: COUIPreference) {
        activity?.let { activity ->
            val summaryText: String = activity.resources.getString(R.string.settings_have_new_version)
            val summaryColor: Int = ColorParser.getColor(activity)
            preference.j(summaryText)
            preference.l(summaryColor)
        }
    }

    /**
     * Called one second after startUpgrade when the main switch is off. It replaces the
     * download_check text set there.
     */
    private fun resetPreferenceState() {
        appVersionPreference?.let { appVersionPreference ->
            setPreferenceState(appVersionPreference, false, 0.0f)
        }
    }

    /**
     * Does nothing once release has cleared activity.
     */
    private fun dismissDialog(dialog: Dialog?) {
        activity?.let { activity ->
            var newDialog: Dialog? = dialog
            if (newDialog is QgAlertDialog) {
                newDialog = newDialog.getDialog()
            }
            // The dialog is dismissed only when updateManager reports it is not hidden and it is
            // still on screen. A QgAlertDialog is unwrapped first, so the real dialog is
            // checked.
            if (updateManager?.isHidden == false
                    && newDialog != null && newDialog.isShowing) {
                AlertDialogFactory.dismissIfAllowed(activity, newDialog)
            }
        }
    }

    /**
     * Applies the same row changes as the STARTED and FINISHED or INSTALLING branches of onResult.
     * Unlike onResult, it leaves isReady alone and ignores PREPARE.
     */
    fun handleDownloadProgress(downloadInfo: DownloadInfo?) {
        downloadInfo?.let {
            if (it.status == DownloadStatus.STARTED.index()) {
                if (it.packageName == InstantUtils.getPackageNameFor(false)) {
                    oldEnginePreference?.let { oldEnginePreference ->
                        setPreferenceState(oldEnginePreference, false, it.percent)
                    }
                } else if (it.packageName == InstantUtils.getPackageNameFor(true)) {
                    newEnginePreference?.let { newEnginePreference ->
                        setPreferenceState(newEnginePreference, false, it.percent)
                    }
                }
            }

            // Only the text changes here; the row keeps whatever colour it had. A null activity
            // passes a null text to j.
            if (it.status == DownloadStatus.FINISHED.index() || it.status == DownloadStatus.INSTALLING.index()) {
                if (it.packageName == InstantUtils.getPackageNameFor(false)) {
                    oldEnginePreference?.let { oldEnginePreference ->
                        val summaryText = activity?.resources?.getString(R.string.download_success)
                        oldEnginePreference.j(summaryText)
                    }

                } else if (it.packageName == InstantUtils.getPackageNameFor(true)) {
                    newEnginePreference?.let { newEnginePreference ->
                        val summaryText = activity?.resources?.getString(R.string.download_success)
                        newEnginePreference.j(summaryText)
                    }
                }
            }
        }
    }

    /**
     * Resetting errorCount to 0 makes the next bindVersionInfo call run both engine checks. The
     * row update runs 400 ms later on the calling thread's looper.
     */
    override fun onTextResult(packageName: String?) {
        updateManager?.errorCount = 0
        Handler().postDelayed({ handleVersionCheck(packageName) }, 400)
    }

    /**
     * Ends early after release, because activity is then null. Statuses other than the four
     * handled below change neither rows nor isReady.
     */
    override fun onResult(downloadInfo: DownloadInfo?) {
        if (downloadInfo == null || activity == null) {
            return
        }
        // Setting isReady here, and in the branches below, makes the next tap on an engine row
        // call startUpgrade instead of running the check flow.
        if (downloadInfo.status == DownloadStatus.STARTED.index()) {
            updateManager?.isReady = true
            if (downloadInfo.packageName == InstantUtils.getPackageNameFor(false)) {
                oldEnginePreference?.let { oldEnginePreference ->
                    setPreferenceState(oldEnginePreference, false, downloadInfo.percent)
                }
            } else if (downloadInfo.packageName == InstantUtils.getPackageNameFor(true)) {
                newEnginePreference?.let { newEnginePreference ->
                    setPreferenceState(newEnginePreference, false, downloadInfo.percent)
                }
            }
        }
        // FINISHED and INSTALLING share one text; the colour is left unchanged.
        if (downloadInfo.status == DownloadStatus.FINISHED.index() || downloadInfo.status == DownloadStatus.INSTALLING.index()) {
            updateManager?.isReady = true
            if (downloadInfo.packageName == InstantUtils.getPackageNameFor(false)) {
                oldEnginePreference?.let { oldEnginePreference ->
                    val summaryText = activity?.resources?.getString(R.string.download_success)
                    oldEnginePreference.j(summaryText)
                }

            } else if (downloadInfo.packageName == InstantUtils.getPackageNameFor(true)) {
                newEnginePreference?.let { newEnginePreference ->
                    val summaryText = activity?.resources?.getString(R.string.download_success)
                    newEnginePreference.j(summaryText)
                }
            }
        }
        // The colour is looked up before the row is checked; both text and colour are applied only
        // to the matching engine row.
        if (downloadInfo.status == DownloadStatus.PREPARE.index()) {
            updateManager?.isReady = true
            if (downloadInfo.packageName == InstantUtils.getPackageNameFor(false)) {
                val summaryColor: Int? = activity?.resources?.getColor(R.color.game_store_color_black_26_20)
                oldEnginePreference?.let { oldEnginePreference ->
                    val summaryText = activity?.resources?.getString(R.string.download_wait)
                    oldEnginePreference.j(summaryText)
                }
                summaryColor?.let { color ->
                    oldEnginePreference?.let { oldEnginePreference ->
                        oldEnginePreference.l(color)
                    }
                }
            } else if (downloadInfo.packageName == InstantUtils.getPackageNameFor(true)) {
                val summaryColor: Int? = activity?.resources?.getColor(R.color.game_store_color_black_26_20)
                newEnginePreference?.let { newEnginePreference ->
                    val summaryText = activity?.resources?.getString(R.string.download_wait)
                    newEnginePreference.j(summaryText)
                }
                summaryColor?.let { color ->
                    newEnginePreference?.let { newEnginePreference ->
                        newEnginePreference.l(color)
                    }
                }
            }
        }
    }

    override fun onRefresh() {

    }

    /**
     * Stored so that InstallReceiver can close this dialog after the engine package is installed.
     */
    override fun onDialogShown(cdoDialog: Dialog?) {
        dialog = cdoDialog
    }

    override fun onDismiss() {

    }

    fun isAutoInstall(): Boolean {
        return autoInstall
    }

    /**
     * Has to be true before the 2 s delayed message arrives for UpgradeHandler to prompt or reset
     * the row.
     */
    fun setAutoInstall(autoInstall: Boolean) {
        this.autoInstall = autoInstall
    }

    /**
     * Without a network, only a toast is shown: no check, no row change and no stat report.
     * Otherwise the row first shows download_check in grey.
     */
    fun startUpgrade(fragmentManager: FragmentManager) {
        activity?.let { activity ->
            val networkAvailable = NetworkMonitor.isNetworkAvailable(activity)
            if (!networkAvailable) {
                Toast.makeText(activity, R.string.settings_version_no_network, Toast.LENGTH_SHORT).show()
                return
            }
            // Usage method 1 runs a manual check into the auto-upgrade cache directory, and 2 uses
            // the UpgradeManager singleton. Any other value starts no check, though the row still
            // shows download_check.
            if (CommonConfigUtil.isAppUpgradeMainSwitch()) {
                if (CommonConfigUtil.getAppUpgradeUsageMethod() == 1) {
                    val path = CacheDirectory.getAutoUpgradeDir(activity).absolutePath
                    UpgradeHelper.checkUpgradeManual(activity, path)
                } else if (CommonConfigUtil.getAppUpgradeUsageMethod() == 2) {
                    UpgradeManager.getInstance().setContext(activity)
                    UpgradeManager.getInstance().checkUpgrade()
                }
            } else {
                // The row text set just below shows for one second before this reset restores the
                // default text.
                Handler().postDelayed({ resetPreferenceState() }, 1000)
            }
            appVersionPreference?.let { appVersionPreference ->
                val summaryText = activity.resources.getString(R.string.download_check)
                appVersionPreference.j(summaryText)
                val summaryColor = activity.resources.getColor(R.color.game_store_color_black_26_20)
                appVersionPreference.l(summaryColor)
            }
            SettingStatReporter.reportJumpClick("app_version", "502")
        }
    }

    /**
     * Handles the row for getPackageNameFor(true). With isReady true it starts that package's
     * upgrade. Otherwise it records the install flag, shows download_check, and then either
     * reports the engine as up to date or leaves the decision to message 3 in UpgradeHandler after
     * 2000 ms.
     */
    fun startEngineUpgrade() {
        val activity = activity ?: return
        if (updateManager?.isReady == true) {
            updateManager?.startUpgrade(activity, InstantUtils.getPackageNameFor(true))
        } else {
            QuickGamePrefs.setInstallEngineSuccess(activity, true)
            newEnginePreference?.let { newEnginePreference ->
                newEnginePreference.j(activity.resources.getString(R.string.download_check))
                val summaryColor: Int = activity.resources.getColor(R.color.game_store_color_black_26_20)
                newEnginePreference.l(summaryColor)
            }
            when {
                // The row goes back to the default text, and a dialog reports that the engine is
                // up to date; no message is sent.
                QuickGamePrefs.isNewEngineUpgradeSuccess(activity) -> {
                    newEnginePreference?.let { newEnginePreference ->
                        val summaryText = activity.resources.getString(R.string.check_version_text_03)
                        newEnginePreference.j(summaryText)
                        val summaryColor: Int =
                                activity.resources.getColor(R.color.game_store_color_black_26_20)
                        newEnginePreference.l(summaryColor)
                    }
                    AlertDialogFactory.showMessageDialog(
                            activity,
                            BrandUtil.getStringOrEmpty(R.string.settings_nothing_update),
                            activity.resources.getString(R.string.settings_engine_up_to_date)
                    )
                }
                else -> {
                    handler.sendEmptyMessageDelayed(3, 2000)
                }
            }
        }
        // Reported on both branches; it is skipped only when activity is null.
        SettingStatReporter.reportJumpClick("engine_version", "502")
    }

    /**
     * Mirror of startEngineUpgrade for the getPackageNameFor(false) row, using
     * isOldEngineUpgradeSuccess and message 2.
     */
    fun startFastEngineUpgrade() {
        val activity = activity ?: return
        if (updateManager?.isReady == true) {
            updateManager?.startUpgrade(activity, InstantUtils.getPackageNameFor(false))
        } else {
            QuickGamePrefs.setInstallEngineSuccess(activity, true)
            oldEnginePreference?.let { oldEnginePreference ->
                oldEnginePreference.j(activity.resources.getString(R.string.download_check))
                val summaryColor: Int = activity.resources.getColor(R.color.game_store_color_black_26_20)
                oldEnginePreference.l(summaryColor)
            }

            when {
                QuickGamePrefs.isOldEngineUpgradeSuccess(activity) -> {
                    oldEnginePreference?.let { oldEnginePreference ->
                        val summaryText = activity.resources.getString(R.string.check_version_text_03)
                        oldEnginePreference.j(summaryText)
                        val summaryColor: Int =
                                activity.resources.getColor(R.color.game_store_color_black_26_20)
                        oldEnginePreference.l(summaryColor)
                    }
                    AlertDialogFactory.showMessageDialog(
                            activity,
                            BrandUtil.getStringOrEmpty(R.string.settings_nothing_update),
                            activity.resources.getString(R.string.settings_engine_up_to_date)
                    )

                }
                else -> {
                    handler.sendEmptyMessageDelayed(2, 2000)
                }
            }

        }
        SettingStatReporter.reportJumpClick("fast_engine_version", "502")
    }

    /**
     * The result arrives through upgradeLiveData. It reaches the app row only after
     * bindVersionInfo has registered its observer.
     */
    fun checkVersionInfo() {
        viewModel?.startUpgrade(activity)
    }

    /**
     * Fills all three rows from local state, observes the app upgrade result, and then runs the
     * remote engine checks. The errorCount value on updateManager can suppress one of those
     * checks.
     */
    fun bindVersionInfo(owner: LifecycleOwner) {
        appVersionPreference?.let { appVersionPreference ->
            setPreferenceState(appVersionPreference, false, 0.0f)
            appVersionPreference.setSummary(AbilityUtil.getSummary())
        }

        // A null value is handled like a disabled one. Enabled shows the upgrade state, clears the
        // red point and stores false for the update flag. Otherwise the row shows the default
        // text, the point is removed and the flag is stored as true.
        viewModel?.upgradeLiveData?.observe(owner, Observer {
            if (it != null && it.enabled) {
                appVersionPreference?.let { appVersionPreference ->
                    setPreferenceState(appVersionPreference, true, 0.0f)
                }
                RedPointManager.getInstance().clearPoint("/mine/setting/about/app_verrsion")
                QuickGamePrefs.setAppGameVersionIsUpdate(App.getInstance(), false)
            } else {
                appVersionPreference?.let { appVersionPreference ->
                    setPreferenceState(appVersionPreference, false, 0.0f)
                }
                RedPointManager.getInstance().removePoint("/mine/setting/about/app_verrsion")
                QuickGamePrefs.setAppGameVersionIsUpdate(App.getInstance(), true)
            }
        })


        // A version code whose text is "-1" is shown as not_install; any other code shows the
        // version name.
        oldEnginePreference?.let { oldEnginePreference ->
            val summaryText = if (InstantUtils.getVersionCodeFor(false)
                            .toString() == "-1"
            ) {
                activity?.resources?.getString(R.string.not_install)
            } else InstantUtils.getVersionNameFor(false)
            oldEnginePreference.setSummary(summaryText)
        }
        newEnginePreference?.let { newEnginePreference ->
            val summaryText = if (InstantUtils.getVersionCodeFor(true)
                            .toString() == "-1"
            ) {
                activity?.resources?.getString(R.string.not_install)
            } else InstantUtils.getVersionNameFor(true)
            newEnginePreference.setSummary(summaryText)
        }

        // An errorCount of 1 skips the new engine check, and 2 skips the old one. Any other value,
        // or a null updateManager, runs both.
        val errorCount = updateManager?.errorCount
        if (errorCount == null || errorCount != 1) {
            EngineUpgradeManager.getInstance()
                    .checkNewEngineUpgrade(object : EngineUpgradeManager.NewEngineListener {
                        // The row shows settings_nothing_update, and the stored flag is set to
                        // true as if the engine were current.
                        override fun onError() {
                            newEnginePreference?.let { newEnginePreference ->
                                updatePreferenceState(newEnginePreference, false, true, 0.0f)
                            }
                            QuickGamePrefs.setNewEngineUpdateSuccess(App.getInstance(), true)
                        }

                        // The engine counts as current only if the platform is installed, the
                        // status is not UPDATE and the version code is not "-1". Any failed
                        // condition resets the prompt, shows the upgrade state, clears the red
                        // point and stores false.
                        override fun onSuccess3(gameEnginerVersionInfo: DownloadInfo) {
                            if (InstantUtils.isPlatformInstalled(true)
                                    && gameEnginerVersionInfo.status != DownloadStatus.UPDATE.index()
                                    && InstantUtils.getVersionCodeFor(true)
                                            .toString() != "-1"
                            ) {
                                newEnginePreference?.let { newEnginePreference ->
                                    setPreferenceState(newEnginePreference, false, 0.0f)
                                }
                                RedPointManager.getInstance().removePoint("/mine/setting/about/new_engine_verrsion")
                                QuickGamePrefs.setNewEngineUpdateSuccess(App.getInstance(), true)
                            } else {
                                NewEngineUpgradeHelper.resetPrompt()
                                newEnginePreference?.let { newEnginePreference ->
                                    setPreferenceState(newEnginePreference, true, 0.0f)
                                }
                                RedPointManager.getInstance().clearPoint("/mine/setting/about/new_engine_verrsion")
                                QuickGamePrefs.setNewEngineUpdateSuccess(App.getInstance(), false)
                            }
                        }

                        // Forwarded to updateManager's callback, which init set to this
                        // controller, so it lands in onResult. Nothing is forwarded after release.
                        override fun onUpgrade(downloadInfo: DownloadInfo?) {
                            updateManager?.callback?.onResult(downloadInfo)
                        }
                    })
        }
        if (errorCount == null || errorCount != 2) {
            EngineUpgradeManager.getInstance()
                    .checkOldEngineUpgrade(object : EngineUpgradeManager.OldEngineListener {
                        override fun onError() {
                            oldEnginePreference?.let { oldEnginePreference ->
                                updatePreferenceState(oldEnginePreference, false, true, 0.0f)
                            }
                            QuickGamePrefs.setOldEngineUpdateSuccess(App.getInstance(), true)
                        }

                        // Same decision as onSuccess3, for the getPackageNameFor(false) row, its
                        // red-point path and its stored flag.
                        override fun onSuccess4(enginerVersionInfo: DownloadInfo) {
                            if (InstantUtils.isPlatformInstalled(false) &&
                                    enginerVersionInfo.status != DownloadStatus.UPDATE.index() &&
                                    InstantUtils.getVersionCodeFor(false)
                                            .toString() != "-1"
                            ) {
                                oldEnginePreference?.let { oldEnginePreference ->
                                    setPreferenceState(oldEnginePreference, false, 0.0f)
                                    // Falls back to colour 0 when App.getInstance() yields null.
                                    val summaryColor: Int = App.getInstance()?.resources?.getColor(R.color.game_store_color_black_26_20) ?: 0
                                    oldEnginePreference.l(summaryColor)
                                }
                                RedPointManager.getInstance().removePoint("/mine/setting/about/old_engine_verrsion")
                                QuickGamePrefs.setOldEngineUpdateSuccess(App.getInstance(), true)
                            } else {
                                OldEngineUpgradeHelper.resetPrompt()
                                oldEnginePreference?.let { oldEnginePreference ->
                                    setPreferenceState(oldEnginePreference, true, 0.0f)
                                }
                                RedPointManager.getInstance().clearPoint("/mine/setting/about/old_engine_verrsion")
                                QuickGamePrefs.setOldEngineUpdateSuccess(App.getInstance(), false)
                            }
                        }

                        override fun onUpgrade(downloadInfo: DownloadInfo?) {
                            updateManager?.callback?.onResult(downloadInfo)
                        }
                    })
        }
    }

    /**
     * The receiver is unregistered while activity is still set, because unregisterReceiver needs
     * it. Removing handler messages stops pending 2 and 3 messages. A second call skips the
     * unregister because activity is already null.
     */
    fun release() {
        autoInstall = false
        installReceiver?.let { installReceiver ->
            activity?.unregisterReceiver(installReceiver)
        }
        handler.removeCallbacksAndMessages(null)
        EngineUpgradeManager.getInstance().reset()
        updateManager = null
        activity = null
    }

    /**
     * Runs after the property initializers. UpgradeHandler receives the activity as it is now, so
     * release setting the field to null does not change the handler's copy.
     */
    init {
        viewModel = activity?.let {
            ViewModelProviders.getActivityViewModel(it, SettingViewModel::class.java)
        }
        registerInstallReceiver()
        // Routes UpgradeEngineUtil results into this controller's ActionCallback methods;
        // UpgradeHandler and bindVersionInfo's onUpgrade reach this object too.
        updateManager = UpgradeEngineUtil().apply {
            callback = this@UpgradeController
        }
        handler = UpgradeHandler(activity, this)
    }

    // Message 2 refreshes the old engine entry, message 3 the new engine entry.
    private class UpgradeHandler(private val activity: Activity?, private val controller: UpgradeController) : Handler() {
        /**
         * The activity captured at construction must be non-null when a message arrives. A
         * finishing activity makes every message a no-op.
         */
        override fun handleMessage(msg: Message) {
            if (!activity!!.isFinishing) {
                when (msg.what) {
                    // Old engine row. With autoInstall set and isXgameBlocked true, it shows the
                    // prompt for getPackageNameFor(false) and marks the row while isReady is
                    // false; otherwise the row returns to the default text. With autoInstall
                    // false, the row keeps download_check.
                    2 -> if (controller.isAutoInstall()) {
                        if (controller.updateManager?.isXgameBlocked == true) {
                            controller.updateManager?.showPrompt(
                                controller.activity,
                                InstantUtils.getPackageNameFor(false),
                                controller.activity?.resources?.getString(R.string.check_version_text_02),
                                controller.activity?.resources?.getString(R.string.app_update_size, OldEngineUpgradeHelper.getUpdateSizeText()),
                                controller.activity?.resources?.getString(R.string.check_version_text_04),
                                controller.activity?.resources?.getString(R.string.settings_gradation_cancel)
                            )
                            if (controller.updateManager?.isReady == false) {
                                controller.oldEnginePreference?.let {
                                    controller.setPreferenceState(controller.oldEnginePreference!!, true, 0.0f)
                                }
                            }
                        } else {
                            controller.oldEnginePreference?.let {
                                controller.setPreferenceState(controller.oldEnginePreference!!, false, 0.0f)
                            }
                        }
                    }
                    // New engine row, mirroring message 2 but using isInstantBlocked,
                    // getPackageNameFor(true) and NewEngineUpgradeHelper's size text.
                    3 -> if (controller.isAutoInstall()) {
                        if (controller.updateManager?.isInstantBlocked == true) {
                            controller.updateManager?.showPrompt(
                                controller.activity,
                                InstantUtils.getPackageNameFor(true),
                                controller.activity?.resources?.getString(R.string.check_version_text_02),
                                controller.activity?.resources?.getString(R.string.app_update_size, NewEngineUpgradeHelper.getUpdateSizeText()),
                                controller.activity?.resources?.getString(R.string.check_version_text_04),
                                controller.activity?.resources?.getString(R.string.settings_gradation_cancel)
                            )
                            if (controller.updateManager?.isReady == false) {
                                controller.newEnginePreference?.let {
                                    controller.setPreferenceState(controller.newEnginePreference!!, true, 0.0f)
                                }
                            }
                        } else {
                            controller.newEnginePreference?.let {
                                controller.setPreferenceState(controller.newEnginePreference!!, false, 0.0f)
                            }
                        }
                    }
                }
            }
        }

    }

    companion object {}

    /**
     * An inner class, so it reads the controller's activity, dialog and preferences directly.
     */
    inner class InstallReceiver : BroadcastReceiver() {
        @SuppressLint("LongLogTag")
        override fun onReceive(context: Context, intent: Intent) {
            // Registered for three actions, but only ACTION_PACKAGE_ADDED is handled. On Android
            // an update also sends ACTION_PACKAGE_ADDED before ACTION_PACKAGE_REPLACED, so updates
            // reach this branch too.
            if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.action)
                    && !activity!!.isFinishing && intent.data != null
            ) {
                val data = intent.data
                // For a package: URI, the scheme-specific part is the package name itself.
                val packageName = data!!.schemeSpecificPart
                // This literal name drives the old engine row: the dialog shows the version code
                // for false, while the row shows the version name.
                if (("com.nearme.instant.platform" == packageName)) {
                    dismissDialog(dialog)
                    AlertDialogFactory.showMessageDialog(
                            context,
                            BrandUtil.getStringOrEmpty(R.string.update_available),
                            "版本: " + InstantUtils.getVersionCodeFor(false)
                    )
                    oldEnginePreference?.let { oldEnginePreference ->
                        val summaryText: String = InstantUtils.getVersionNameFor(false).toString()
                        oldEnginePreference.setSummary(summaryText)
                        setPreferenceState(oldEnginePreference, false, 0.0f)
                    }
                    // Marks the prompt as shown, drops the red point and stores the success flag,
                    // so later checks start from the installed state.
                    OldEngineUpgradeHelper.markPrompted()
                    RedPointManager.getInstance().removePoint("/mine/setting/about/old_engine_verrsion")
                    QuickGamePrefs.setOldEngineUpdateSuccess(context, true)
                }
                // This literal name drives the new engine row with the version values for true,
                // following the same steps as the branch above.
                if (("com.heytap.xgame" == packageName)) {
                    dismissDialog(dialog)
                    AlertDialogFactory.showMessageDialog(
                            context,
                            BrandUtil.getStringOrEmpty(R.string.update_available),
                            "版本: " + InstantUtils.getVersionCodeFor(true)
                    )
                    newEnginePreference?.let { newEnginePreference ->
                        val summaryText: String = InstantUtils.getVersionNameFor(true).toString()
                        newEnginePreference.setSummary(summaryText)
                        setPreferenceState(newEnginePreference, false, 0.0f)
                    }
                    NewEngineUpgradeHelper.markPrompted()
                    RedPointManager.getInstance().removePoint("/mine/setting/about/new_engine_verrsion")
                    QuickGamePrefs.setNewEngineUpdateSuccess(context, true)
                }
            }
        }
    }
}
