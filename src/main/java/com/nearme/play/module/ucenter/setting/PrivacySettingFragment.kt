/*
 * Shows the privacy and personalization switches, loads their states from stored preferences and
 * writes the user's changes back. onCreatePreferences finds each preference by key and sets its
 * checked state and summary. It also starts a background request whose NoCacheCallback later
 * corrects the no-network area switch. Taps on switches go through onPreferenceTreeClick, which
 * saves most of them at once or after a 300 ms delay on the main thread; the primary switch is
 * saved only in onDestroy. The black list row is handled in onPreferenceClick and needs a ready
 * user session.
 */
package com.nearme.play.module.ucenter.setting

import com.nearme.play.R
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import account.UserSession
import app.convert.BuoySettingsUtil
import app.host.StatContext
import app.stat2.StatCache
import app.stat2.StatManager
import app.util.NetworkMonitor
import app.util.ThreadUtils
import app.viewmodel.ViewModelProviders
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.garberex.appcompat.preference.COUISwitchPreference
import com.nearme.play.app.App
import com.nearme.play.common.event.HomeRefreshEvent
import com.nearme.play.viewmodel.SettingViewModel
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetWorkInstantManager
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.PrivacyPromptHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import im.facade.MessageFacade
import preload.PreloadCallback
import nonnetwork.NonNetworkStat

class PrivacySettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {

    /**
     * Created in onCreatePreferences. It is used to refresh user info when the black list is
     * tapped without a session.
     */
    private var settingViewModel: SettingViewModel? = null
    private var blackListPreference: COUIJumpPreference? = null
    /**
     * Each switch is null if its key is missing from the XML, so every use goes through a safe
     * call with a fallback value.
     */
    private var primarySwitch: COUISwitchPreference? = null
    private var secondarySwitch: COUISwitchPreference? = null
    private var gameBuoySwitch: COUISwitchPreference? = null
    private var accountSwitch: COUISwitchPreference? = null
    private var gameBackHideSwitch: COUISwitchPreference? = null
    private var gameBuoyHideSwitch: COUISwitchPreference? = null
    private var networkAreaSwitch: COUISwitchPreference? = null
    lateinit var mContext: Context

    override fun getTitle(): String {
        return  resources.getString(R.string.setting_user_individualization)
    }

    /**
     * The summary text follows the given state and is taken from the application's resources, not
     * the fragment's.
     */
    private fun updatePrimarySummary(isPrivate: Boolean) {
        primarySwitch?.apply {
            summary = if (isPrivate) {
                App.getSharedApp().resources.getString(R.string.setting_badge_primary_set_open)
            } else {
                App.getSharedApp().resources.getString(R.string.setting_badge_primary_set_close)
            }
        }
    }

    private fun updateSecondarySummary(isPrivate: Boolean) {
        secondarySwitch?.apply {
            summary = if (isPrivate) {
                App.getSharedApp().resources.getString(R.string.setting_personal_info_private_open_desc)
            } else {
                App.getSharedApp().resources.getString(R.string.setting_personal_info_private_close_desc)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflating must come first, since every findPreference below looks up keys in this XML.
        addPreferencesFromResource(R.xml.privacy_setting_preferences)

        settingViewModel = ViewModelProviders.getFragmentViewModel(this, SettingViewModel::class.java)
        blackListPreference = findPreference(resources.getString(R.string.setting_personal_black_list)) as COUIJumpPreference?

        networkAreaSwitch = findPreference(resources.getString(R.string.setting_privacy_network_area)) as COUISwitchPreference?
        primarySwitch = findPreference(resources.getString(R.string.setting_badge_switch_key)) as COUISwitchPreference?
        secondarySwitch = findPreference(resources.getString(R.string.setting_personal_info_private_key)) as COUISwitchPreference?
        gameBuoySwitch = findPreference(resources.getString(R.string.setting_game_buoy)) as COUISwitchPreference?
        accountSwitch = findPreference(resources.getString(R.string.setting_account_switch_key)) as COUISwitchPreference?
        gameBackHideSwitch = findPreference(resources.getString(R.string.setting_game_back_hide)) as COUISwitchPreference?
        gameBuoyHideSwitch = findPreference(resources.getString(R.string.setting_game_buoy_hide)) as COUISwitchPreference?
        
        blackListPreference?.onPreferenceClickListener = this
        // Shows the last stored preload flag at once, then asks for the current state on a worker
        // thread. NoCacheCallback updates the switch when the answer arrives. Without pre-cache
        // support the switch is hidden instead.
        if (CacheSubPageManager.instance.isPreCacheAvailable()) {
            networkAreaSwitch?.isChecked = NoNetWorkInstantManager.isPreloadSwitchOn
            ThreadUtils.executeWork { NoNetWorkInstantManager.requestCacheSwitchAndCallback(NoCacheCallback(this)) }
        } else {
            networkAreaSwitch?.isVisible = false
        }

        accountSwitch?.isChecked = PrivacyPromptHelper.readStoredFlag()
        
        primarySwitch?.apply {
            isChecked = QuickGamePrefs.isPersonalSwitch(App.getSharedApp())
        }
        // If the switch is missing, the summary falls back to the open text.
        updatePrimarySummary(primarySwitch?.isChecked ?: true)
        
        // For a locked child account the stored value is overridden: the switch is disabled and
        // shown off. onDestroy also skips saving it in this case.
        if (QuickGamePrefs.isLockPersonalSwitchIfChild(App.getSharedApp())) {
            primarySwitch?.isEnabled = false
            primarySwitch?.isChecked = false
            updatePrimarySummary(false)
        }

        secondarySwitch?.apply {
            isChecked = QuickGamePrefs.isAcceptInviteSwitch(App.getSharedApp())
        }
        updateSecondarySummary(secondarySwitch?.isChecked ?: true)

        gameBuoySwitch?.let{
            it.isChecked = BuoySettingsUtil.getBuoyEnable(null)
        }
        // Stores the buoy state as the text true or false.
        StatContext.extraKeyA = "${BuoySettingsUtil.getBuoyEnable(null)}"

        gameBackHideSwitch?.let{
            it.isChecked = QuickGamePrefs.isGameBackSwitch(App.getSharedApp())
        }
        gameBuoyHideSwitch?.let{
            it.isChecked = BuoySettingsUtil.isDefaultWebView(App.getSharedApp())
        }
    }
    
    /**
     * Writes the primary switch only when it differs from the stored value. It then sets the
     * first-run flag to the same value and posts a home refresh event. All of this is skipped
     * while the child lock applies.
     */
    override fun onDestroy() {
        if (!QuickGamePrefs.isLockPersonalSwitchIfChild(App.getSharedApp())) {
            val checkStatus = primarySwitch?.isChecked
            if (QuickGamePrefs.isPersonalSwitch(App.getSharedApp()) != checkStatus) {
                checkStatus?.run {
                    QuickGamePrefs.setPersonalSwitch(App.getSharedApp(), this)
                    PrivacyPromptHelper.setFirstRunFlag(this)
                }
                EventBusHelper.post(HomeRefreshEvent(HomeRefreshEvent.Status.PERSONAL))
            }
        }
        super.onDestroy()
    }

    /**
     * Only the black list row is given this listener, and it always returns true.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        if (preference?.key == resources.getString(R.string.setting_personal_black_list)) {
            // Without a ready session the black list is not opened. A toast appears only when the
            // network is down, and a user info refresh is requested either way.
            if (!UserSession.isReady()) {
                if (!NetworkMonitor.isNetworkAvailable(App.getSharedApp())) {
                    Toast.makeText(App.getSharedApp(), R.string.login_fail_tip, Toast.LENGTH_SHORT).show()
                }
                settingViewModel!!.refreshUserInfo()
            } else {

                // With a session, opens the black list and reports the click using the cached
                // module and page ids.
                MessageFacade.openBlackList(context)

                StatManager.getInstance()
                    .createTypedEvent(
                        StatConstant.StatEvent.MINE_CLICK_BLACK_LIST,
                        StatManager.getEventType(true)
                    )
                    .putParam("module_id", StatCache.getInstance().module)
                    .putParam("page_id", StatCache.getInstance().page)
                    .send()
            }
        }
        return true
    }

    /**
     * Chooses the action by key. The final call keeps the base class handling for every key,
     * including keys not matched here.
     */
    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        val key = preference?.key
        if (key== resources.getString(R.string.setting_badge_switch_key)) {
            // Reads the switch 300 ms later on the main thread and updates only the summary; the
            // stored value is written in onDestroy.
            Handler(Looper.getMainLooper()).postDelayed({
                updatePrimarySummary(primarySwitch?.isChecked ?: true)
            }, 300)
        } else if (key == resources.getString(R.string.setting_privacy_network_area)) {
            val preferenceStatus: Boolean = networkAreaSwitch?.isChecked ?: false
            NonNetworkStat.reportNormalConfirmClick(StatCache.getInstance().getModule(), StatCache.getInstance().page, if (preferenceStatus) "no_network_area_on" else "no_network_area_off")
            // Turning the switch on requests and applies preload, while turning it off only sends
            // the off state. Both run on a worker thread, after the stat for the new state has
            // been reported.
            if (preferenceStatus) {
                ThreadUtils.executeWork { NoNetWorkInstantManager.requestAndApplyPreload() }
            } else {
                ThreadUtils.executeWork { NoNetWorkInstantManager.sendPreloadSwitch(false) }
            }
        } else if (key == resources.getString(R.string.setting_personal_info_private_key)) {
            // Both the summary and the stored invite setting follow the switch state read after
            // the delay.
            Handler(Looper.getMainLooper()).postDelayed({
                updateSecondarySummary(secondarySwitch?.isChecked ?: true)
                QuickGamePrefs.setAcceptInviteSwitch(App.getSharedApp(), secondarySwitch?.isChecked ?: true)
            }, 300)
        } else if (key == resources.getString(R.string.setting_account_switch_key)) {
            PrivacyPromptHelper.saveFlag(App.getSharedApp(), accountSwitch?.isChecked ?: true)
        } else if (key ==  resources.getString(R.string.setting_game_buoy)) {
            Handler(Looper.getMainLooper()).postDelayed({
                // Saves the buoy state together with the current time.
                BuoySettingsUtil.saveBuoySettings(System.currentTimeMillis(), gameBuoySwitch?.isChecked ?: true)
            }, 300)
        } else if (key == resources.getString(R.string.setting_game_back_hide)) {
            //重置时间
            QuickGamePrefs.getPrefStore(App.getSharedApp()).putAsync("game_back_hide_time", 0L)
            // The stored hide time is reset to 0 before the new switch state is saved.
            QuickGamePrefs.setGameBackSwitch(App.getSharedApp(), gameBackHideSwitch?.isChecked ?: true)
        } else if (key == resources.getString(R.string.setting_game_buoy_hide)) {
            Handler(Looper.getMainLooper()).postDelayed({
                BuoySettingsUtil.setDefaultWebView(App.getSharedApp(), gameBuoyHideSwitch?.isChecked ?: true)
            }, 300)
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.let { it.background = ContextCompat.getDrawable(mContext, R.color.color_default_bg) }
    }

    /**
     * Keeps a direct reference to the fragment so it can reach networkAreaSwitch when the result
     * comes in.
     */
    class NoCacheCallback constructor(private val fragment: PrivacySettingFragment) : PreloadCallback {
        override fun onResult(noCacheGames: List<String>, hasSub: Boolean?, autoOpenPreCache: Boolean?) {
            // A null hasSub counts as off. noCacheGames and autoOpenPreCache are not used.
            val isChecked = hasSub ?: false
            // The switch is changed on the main thread because the request was started through
            // ThreadUtils.executeWork. The expose stat below is sent on the calling thread without
            // waiting for the post.
            Handler(Looper.getMainLooper()).post {
                fragment.networkAreaSwitch?.isChecked = isChecked
            }
            NonNetworkStat.reportNormalConfirmExpose(StatCache.getInstance().getModule(), StatCache.getInstance().getPage(), if (isChecked) "no_network_area_on" else "no_network_area_off")
        }
    }
}
