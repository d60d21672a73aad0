/*
 * Shows three privacy preferences and routes their clicks. bindPreferences finds the entries in
 * the inflated XML and sets this fragment as their listener. onPreferenceClick matches the clicked
 * key and opens one of two policy pages in PrivacyWebActivity or the PersonalPolicyManager mode
 * dialog, reporting a jump click for each.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.card.impl.R
import com.nearme.play.module.others.privacy.PrivacyWebActivity
import com.nearme.play.module.personalpolicy.PersonalPolicyManager
import com.oplus.play.middleware.comp.common.util.BrandUtil

class UserPrivacySettingFragment : COUIPreferenceWithAppbarFragment(),
    Preference.OnPreferenceClickListener {
    /**
     * Assigned in onAttach, so it can only be read from onCreatePreferences and onViewCreated
     * onward.
     */
    lateinit var mContext: Context
    override fun P(): String {
        return resources.getString(
            R.string.setting_user_privacy_title
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.privacy_setting)
        bindPreferences()
    }

    private fun bindPreferences() {

        // A key absent from the XML yields null, and that entry simply gets no listener.
        val personalInfoPre = findPreference<COUIJumpPreference>(
            resources.getString(R.string.mc_ucenter_privacy_setting_pip)
        )
        val sharingInfoPre = findPreference<COUIJumpPreference>(
            resources.getString(R.string.mc_ucenter_privacy_setting_ssi)
        )
        val settingCancelPre = findPreference<COUIJumpPreference>(
            resources.getString(R.string.mc_private_param_cancellation)
        )

        // The cancellation entry is given its own color state list, separate from the other two
        // entries.
        settingCancelPre?.o(
            ContextCompat.getColorStateList(
                mContext, R.color.mc_ucenter_summary_risk_text_color
            )
        )
        settingCancelPre?.onPreferenceClickListener = this

        personalInfoPre?.onPreferenceClickListener = this
        sharingInfoPre?.onPreferenceClickListener = this
    }

    override fun onPreferenceClick(preference: Preference?): Boolean {
        val key = preference?.key
        // Keys are compared with resource strings at click time; an unknown or null key falls
        // through with no action.
        when (key) {
            resources.getString(R.string.mc_ucenter_privacy_setting_pip) -> {

                // The URL comes from a brand-specific string resource, and the activity is started
                // with whatever that lookup returns.
                var urlInterface = BrandUtil.getStringOrEmpty(R.string.mc_others_pip_url)
                PrivacyWebActivity.start(getActivity(), 1, urlInterface)
                SettingStatReporter.reportJumpClick("personal_information_protection_policy", "5061")
            }

            resources.getString(R.string.mc_ucenter_privacy_setting_ssi) -> {
                var urlInterface = BrandUtil.getStringOrEmpty(R.string.mc_others_ssi_url)
                PrivacyWebActivity.start(getActivity(), 2, urlInterface)
                SettingStatReporter.reportJumpClick("summary_personal_information_protection_policy", "5061")
            }
            resources.getString(R.string.mc_private_param_cancellation) -> {
                // The dialog opens only when a context is attached, but the click is reported
                // either way.
                context?.let { PersonalPolicyManager.showModeDialog(it) }
                SettingStatReporter.reportJumpClick("withdrawal_personal_information_protection_policy", "5061")

            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super; the safe call skips a null toolbar.
        toolbar?.background = ContextCompat.getDrawable(mContext, R.color.blur_background)
    }
}
