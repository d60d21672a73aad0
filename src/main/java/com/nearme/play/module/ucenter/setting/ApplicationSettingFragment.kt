/*
 * Shows the application settings screen from a preference XML and sends each row click to an
 * activity, a web page or an upgrade action, reporting some clicks to SettingStatReporter.
 * onCreatePreferences loads the XML and binds the rows. It then builds a CacheCleaner, which
 * starts loading the cache size, and an UpgradeController, which owns the three version rows. From
 * onCreatePreferences until onDestroy the fragment is on the event bus and forwards download info
 * to the controller. Resume and pause switch the controller's auto-install on and off. A one-time
 * version check runs on the first resume, and its flag is kept across saved state.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.card.impl.R
import com.nearme.play.module.personalpolicy.PersonalPolicyManager
import com.nearme.play.module.ucenter.AboutGameSettingsActivity
import com.nearme.play.module.ucenter.AccountSettingActivity
import com.nearme.play.module.ucenter.MessageNotificationSetting
import com.nearme.play.module.ucenter.PrivacySettingsActivity
import com.nearme.play.module.ucenter.RealNameSettingActivity
import com.nearme.play.module.ucenter.StorageSettingActivity
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.convert.DownloadInfoHolder
import app.convert.TransferUtil
import app.instance.ServiceLocator
import app.instant.InstantUtils
import app.stat2.StatCache
import app.upgrade.UpgradeManager
import app.util.NetworkMonitor
import account.UserService
import account.UserSession

class ApplicationSettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {

    /**
     * Set in onAttach; because it is lateinit, reading it before attach throws.
     */
    lateinit var mContext: Context

    /**
     * Each row field stays null until bindPreferences runs, or for good if the XML has no row with
     * that key, so every use goes through a safe call.
     */
    private var accountPreference: COUIJumpPreference? = null
    private var realNamePreference: COUIJumpPreference? = null
    private var privacyPreference: COUIJumpPreference? = null
    private var messageNotificationPreference: COUIJumpPreference? = null
    private var storagePreference: COUIJumpPreference? = null
    private var aboutPreference: COUIJumpPreference? = null
    private var personalListPreference: COUIJumpPreference? = null
    private var feedbackPreference: COUIJumpPreference? = null
    private var contactPreference: COUIJumpPreference? = null

    private var gameVersionPreference: COUIPreference? = null
    private var engineVersionPreference: COUIPreference? = null
    private var platformVersionPreference: COUIPreference? = null
    private var commonPreference: COUIPreference? = null
    /**
     * Cache row: CacheCleaner fills in its size and shows the clear dialog for it, and onDestroy
     * clears its click listener.
     */
    private var loadingPreference: LoadingPreference? = null
    private val helpUrl = "https://activity.example/static/202405/24/thrid/dist/index.html"


    private var upgradeController: UpgradeController? = null
    private var loader: CacheCleaner? = null

    /**
     * Bundle key under which upgradePanelShown is saved and restored.
     */
    private val upgradePanelKey = "upgrade_panel_show"
    /**
     * True while the one-time version check in checkUpgradePanel is still pending; it becomes
     * false once that check runs.
     */
    private var upgradePanelShown = true
    /**
     * This app version code and the engine threshold below must both be met for the storage row to
     * show.
     */
    private val minVersionCode = 1081

    private val minEngineVersionCode = 108111


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Order matters: the XML must be added before bindPreferences looks rows up, and rows must be
     * bound before initControllers hands them to the controllers. This registration pairs with the
     * unregister in onDestroy.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_application_setting)
        EventBusHelper.register(this)
        bindPreferences()
        initControllers()
    }

    private fun bindPreferences() {
        accountPreference = findPreference(resources.getString(R.string.key_account))
        realNamePreference = findPreference(resources.getString(R.string.key_real_name))
        privacyPreference = findPreference(resources.getString(R.string.key_privacy))
        messageNotificationPreference =
            findPreference(resources.getString(R.string.key_message_notification))
        storagePreference = findPreference(resources.getString(R.string.key_storage))
        aboutPreference = findPreference(resources.getString(R.string.key_about))
        personalListPreference = findPreference(resources.getString(R.string.key_personal_list))
        feedbackPreference = findPreference(resources.getString(R.string.key_feedback))
        contactPreference = findPreference(resources.getString(R.string.key_contact))
        gameVersionPreference = findPreference(resources.getString(R.string.key_game_version))
        engineVersionPreference = findPreference(resources.getString(R.string.key_engine_version))
        platformVersionPreference =
            findPreference(resources.getString(R.string.key_platform_version))
        commonPreference = findPreference(resources.getString(R.string.key_common))
        loadingPreference = findPreference(resources.getString(R.string.key_clear_cache))
        engineVersionPreference?.l(resources.getColor(R.color.color_def_red))
        platformVersionPreference?.l(resources.getColor(R.color.color_def_red))
        //新老引擎控制
        if (!InstantUtils.isNewEngine())
            // With the old engine the engine version row is hidden, though it still gets a click
            // listener below.
            engineVersionPreference?.isVisible = false
        // These rows route clicks to onPreferenceClick, which tells them apart by key; the storage
        // row gets its listener only in the visible branch below.
        gameVersionPreference?.onPreferenceClickListener = this
        platformVersionPreference?.onPreferenceClickListener = this
        engineVersionPreference?.onPreferenceClickListener = this
        accountPreference?.onPreferenceClickListener = this
        realNamePreference?.onPreferenceClickListener = this
        privacyPreference?.onPreferenceClickListener = this
        messageNotificationPreference?.onPreferenceClickListener = this
        aboutPreference?.onPreferenceClickListener = this
        personalListPreference?.onPreferenceClickListener = this
        feedbackPreference?.onPreferenceClickListener = this
        commonPreference?.onPreferenceClickListener = this
        contactPreference?.onPreferenceClickListener = this
        loadingPreference?.onPreferenceClickListener = this
        // For example, version code 1081 with isVersionAtLeast true for 108111 shows the storage
        // row, while version code 1080 hides it whatever the engine.
        if (InstantUtils.getVersionCode(BaseApp.getInstance()) >= minVersionCode && InstantUtils.isVersionAtLeast(
                minEngineVersionCode
            )
        ) {
            storagePreference?.isVisible = true
            storagePreference?.onPreferenceClickListener = this
        } else {
            storagePreference?.isVisible = false
        }
    }

    private fun initControllers() {
        // The cleaner starts loading the cache size for loadingPreference as soon as it is
        // created, and the same instance later shows the clear dialog.
        loader = CacheCleaner().apply {
            loadCacheSizeAsync(activity, loadingPreference)
        }
        // The controller receives the three version rows; through them it drives startUpgrade,
        // bindVersionInfo and the download progress.
        upgradeController = UpgradeController(
            activity,
            gameVersionPreference,
            platformVersionPreference,
            engineVersionPreference
        )
    }

    /**
     * Unregisters so onEngineResultArrived gets no further events, then releases the controller
     * and drops both references, so later safe calls on them do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        upgradeController?.release()
        upgradeController = null
        loader = null
        loadingPreference?.clearClickListener()
    }

    /**
     * Undoes the setContext made on each resume in checkUpgradePanel and clears the policy dialog
     * before the fragment leaves its context.
     */
    override fun onDetach() {
        //解除强引用
        UpgradeManager.getInstance().releaseContext()
        PersonalPolicyManager.clearPolicyDialog()
        super.onDetach()
    }

    /**
     * Runs on the main thread for each DownloadInfoHolder posted on the bus; a null holder or null
     * info is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineResultArrived(holder: DownloadInfoHolder?) {
        holder?.info?.let {
            upgradeController?.handleDownloadProgress(it)
        }
    }

    /**
     * Auto-install stays off while paused and is turned back on in onResume.
     */
    override fun onPause() {
        super.onPause()
        upgradeController?.setAutoInstall(false)
    }

    /**
     * Matches the key against the key strings, so a null preference or an unknown key matches no
     * branch. item stays "-1" except for the three version rows, and only those report a dialog
     * click. Always returns true, marking the click as handled.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        var item = "-1"
        when (preference?.key) {
            resources.getString(R.string.key_account) -> {
                SettingStatReporter.reportAccountClick()
                AccountSettingActivity.start(
                    mContext, StatCache.getInstance().module,
                    StatCache.getInstance().page
                )
            }
            resources.getString(R.string.key_real_name) -> {
                openRealNameQuery()
            }
            resources.getString(R.string.key_privacy) -> PrivacySettingsActivity.start(
                context
            )
            resources.getString(R.string.key_message_notification) -> startActivity(
                Intent(
                    mContext,
                    MessageNotificationSetting::class.java
                )
            )
            resources.getString(R.string.key_storage) -> startActivity(
                Intent(
                    mContext,
                    StorageSettingActivity::class.java
                )
            )
            // Started for a result with request code 1.
            resources.getString(R.string.key_about) -> startActivityForResult(
                Intent(
                    mContext,
                    AboutGameSettingsActivity::class.java
                ), 1
            )
            resources.getString(R.string.key_personal_list) -> {
                startActivity(Intent(activity, PersonalListSettingActivity::class.java))
                SettingStatReporter.reportPersonalInfoClick()
            }

            resources.getString(R.string.key_feedback) -> {
                // Opens helpUrl as a simple web page titled with usage_help, then reports the
                // click.
                TransferUtil.openH5WebSimple(context, helpUrl, getString(R.string.usage_help))
                SettingStatReporter.reportSharingClick()
            }

            resources.getString(R.string.key_game_version) -> {
                item = resources.getString(R.string.click_game_upgrade)
                // The game upgrade needs a fragment manager; if it is null nothing starts, but the
                // click is still reported below.
                fragmentManager?.let {
                    upgradeController?.startUpgrade(it)
                }
            }
            resources.getString(R.string.key_engine_version) -> {
                item = resources.getString(R.string.click_engine_upgrade)
                upgradeController?.startEngineUpgrade()
            }
            resources.getString(R.string.key_platform_version) -> {
                item = resources.getString(R.string.click_fast_engine_upgrade)
                upgradeController?.startFastEngineUpgrade()
            }
            resources.getString(R.string.key_common) -> TransferUtil.openRecommend(context)
            resources.getString(R.string.key_contact) -> TransferUtil.openNewsCenter(context)
            // The clear dialog works on the same loadingPreference whose size the cleaner loaded.
            resources.getString(R.string.key_clear_cache) -> loader?.showClearDialog(
                activity,
                loadingPreference
            )
        }
        if ("-1" != item) {
            SettingStatReporter.reportDialogClick(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // checkUpgradePanel runs before auto-install is enabled and the version info is bound to
        // the rows.
        checkUpgradePanel()
        upgradeController?.setAutoInstall(true)
        upgradeController?.bindVersionInfo(this)
    }


    private fun checkUpgradePanel() {
        // UpgradeManager gets the context on every resume. The version check runs at most once:
        // only while the flag is true and the config main switch is on. If the switch is off, the
        // flag stays true, so a later resume can still run the check.
        UpgradeManager.getInstance().setContext(mContext)
        if (upgradePanelShown && CommonConfigUtil.isAppUpgradeMainSwitch()) {
            upgradePanelShown = false
            upgradeController?.checkVersionInfo()
        }
    }

    private fun openRealNameQuery() {
        // TextUtils.isEmpty covers both null and "", and either one falls back to the fixed page
        // below.
        var url = CommonConfigUtil.getRealNameAttestationUrl()
        if (TextUtils.isEmpty(url)) {
            url =
                "https://activity.example/ie-activity/staticActivity/OnKlv8/htmls/OnKlv8.html?bizType=ie&actId=10001391&c=0&at=1&stb=0&ht=0#/realNameQuery"
        }
        // Without a session the real-name page is not opened. With no network the user sees a
        // toast; otherwise login is called on the user service.
        if (!UserSession.isReady()) {
            if (!NetworkMonitor.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, R.string.network_off, Toast.LENGTH_SHORT).show()
            } else {
                ServiceLocator.getInstance(UserService::class.java).login()
            }
        } else {
            val newIntent = Intent(activity, RealNameSettingActivity::class.java)
            newIntent.putExtra("url", url)
            newIntent.putExtra("title", "")
            startActivity(newIntent)
        }
        // Reported on every path: when the page opens, when login is requested and when only the
        // toast is shown.
        SettingStatReporter.reportJumpClick("realname_query_in", "502")
    }

    override fun P(): String {
        // Returns the application_setting string resource.
        return resources.getString(R.string.application_setting)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the flag stops a recreated fragment from repeating the version check.
        outState.putBoolean(upgradePanelKey, upgradePanelShown)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // With no saved state the flag is true. A bundle without the key yields false from
        // getBoolean, so the check is skipped.
        upgradePanelShown = savedInstanceState?.getBoolean(upgradePanelKey) ?: true
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar may be null; when it exists, its background is replaced after the base view
        // is set up.
        toolbar?.background =
            ContextCompat.getDrawable(mContext, R.drawable.app_bar_background_red)
    }
}
