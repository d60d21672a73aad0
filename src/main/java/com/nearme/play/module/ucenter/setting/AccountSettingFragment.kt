/*
 * Builds the account settings list with entries to modify info, open account help and log out,
 * each found by a string key and handled in onPreferenceClick. The modify info entry acts on the
 * session state through SettingViewModel, which onCreatePreferences obtains before any click
 * listener is set. The help entry opens a web page. The logout entry opens a confirm dialog whose
 * buttons either open an account page or just close it. Every reported click event carries page
 * "5056" and module "50", and the events differ only in rela_cont_desc and result.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import app.convert.TransferUtil
import app.stat2.StatManager
import app.ui.AlertDialogFactory
import app.util.NetworkMonitor
import app.viewmodel.ViewModelProviders
import account.UserSession
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.app.App
import com.nearme.play.viewmodel.SettingViewModel
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.standalone.stat.constant.StatConstant
import redpoint.RedPointManager

class AccountSettingFragment : COUIPreferenceWithAppbarFragment(),
    Preference.OnPreferenceClickListener {
    private var modifyInfoPreference: COUIJumpPreference? = null
    private var accountHelpPreference: COUIJumpPreference? = null
    private var logoutPreference: COUIJumpPreference? = null
    private var settingViewModel: SettingViewModel? = null
    /**
     * Set in onAttach and used for the toolbar drawable; the click branches read the nullable
     * context property instead.
     */
    lateinit var appContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    override fun P(): String {
        return resources.getString(2131822173)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(2132082691)
        // Obtained here, before any click can arrive; if it is null, the ?. calls in the modify
        // info branch do nothing.
        settingViewModel =
            ViewModelProviders.getFragmentViewModel(
                this@AccountSettingFragment,
                SettingViewModel::class.java
            )

        // Each lookup is cast to COUIJumpPreference?; an entry missing from the loaded XML stays
        // null, and no listener is set on it.
        modifyInfoPreference =
            findPreference<Preference>(resources.getString(2131822111)) as COUIJumpPreference?
        accountHelpPreference =
            findPreference<Preference>(resources.getString(2131822082)) as COUIJumpPreference?
        logoutPreference =
            findPreference<Preference>(resources.getString(2131822086)) as COUIJumpPreference?

        modifyInfoPreference?.setOnPreferenceClickListener(this)
        accountHelpPreference?.setOnPreferenceClickListener(this)
        logoutPreference?.setOnPreferenceClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = toolbar
        toolbar?.let {
            toolbar.background = ContextCompat.getDrawable(
                appContext,
                2131102784
            )
        }
    }

    /**
     * The key is compared against the resource strings one by one. A null preference gives a null
     * key that matches none of them, and true is returned for every click.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        val key = preference?.key
        if (key == resources.getString(2131822111)) {
            // If the user is not ready, a tap either warns that there is no network or clears the
            // login red point and refreshes the user info. If the user is ready, it starts the
            // login. The click event is reported in every case.
            if (!UserSession.isReady()) {
                if (!NetworkMonitor.isNetworkAvailable(context)) {
                    // 提示网络不可用
                    Toast.makeText(context, 2131820971, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Clears the login red point both in RedPointManager and in the stored flag
                    // before the user info is refreshed.
                    RedPointManager.getInstance().removePoint("/mine/login")
                    QuickGamePrefs.setIsShowLoginRedPoint(App.getInstance(), false)
                    settingViewModel?.refreshUserInfo()
                }
            } else {
                settingViewModel?.startLogin(context)
            }

            // Reported after either branch, including when only the no network toast was shown.
            StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(
                    true
                )
            )
                .put("page_id", "5056")
                .put("module_id", "50")
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "modify_info")
                .report()
        } else if (key == resources.getString(2131822082)) {
            // Opens the help page through TransferUtil; unlike the logout flow, it uses the same
            // address whatever the dev mode state.
            TransferUtil.openUri(context, "https://account.example/account_faq.html")

            StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(
                    true
                )
            )
                .put("page_id", "5056")
                .put("module_id", "50")
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "account_help")
                .report()
        } else if (key == resources.getString(2131822086)) {
            showLogoutDialog()
        }
        return true
    }

    /**
     * Hands a two-button dialog to AlertDialogFactory; if the fragment has no context, nothing is
     * built or reported.
     */
    private fun showLogoutDialog() {
        val title = context?.getString(2131822125)?.format()
        val msg = context?.getString(2131822126)?.format()

        context?.let {
            val positive = AlertDialogFactory.ButtonSpec(it.getString(2131822124),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    // Looked up at click time, so the dev mode state at that moment picks the
                    // page. A null helper, or one that is not ready, leads to the regular page.
                    val devS = AppBusinessFacade.getDevModeHelper()

                    // Test environment page when dev mode is active
                    if (devS != null && devS.isReady()) {
                        TransferUtil.openUri(
                            context,
                            "https://account-test.example/profile.html"
                        )
                    } else {
                        TransferUtil.openUri(context, "https://account.example/index.html")
                    }

                    // Sent after the page is opened; it shares rela_cont_desc "cancel_account"
                    // with the negative button and differs only in result "yes".
                    StatManager.getInstance().createTypedEvent(
                        StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(
                            true
                        )
                    )
                        .put("page_id", "5056")
                        .put("module_id", "50")
                        .put("cont_type", "widget")
                        .put("cont_desc", "normal_jump")
                        .put("rela_cont_type", "button")
                        .put("rela_cont_desc", "cancel_account")
                        .put("result", "yes")
                        .report()
                })

            // Only dismisses the dialog and reports result "no"; no page is opened.
            val negative = AlertDialogFactory.ButtonSpec(it.getString(2131820963),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()

                    StatManager.getInstance().createTypedEvent(
                        StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(
                            true
                        )
                    )
                        .put("page_id", "5056")
                        .put("module_id", "50")
                        .put("cont_type", "widget")
                        .put("cont_desc", "normal_jump")
                        .put("rela_cont_type", "button")
                        .put("rela_cont_desc", "cancel_account")
                        .put("result", "no")
                        .report()
                })

            AlertDialogFactory.createSimpleDialog(
                it,
                title,
                msg,
                negative,
                positive
            )
        }
    }

}
