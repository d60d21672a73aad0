/*
 * Builds the about screen as a preference list with app info, an open source license entry and an
 * entry held in pp. onCreatePreferences loads the list, looks each entry up by a string key and
 * routes its clicks to onPreferenceClick, then sets the about-game flag. The license key opens a
 * bundled HTML page in a web view. The pp key starts PrivacyWebActivity and reports the click.
 * onResume refreshes the version text shown in the app info row.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.module.others.privacy.PrivacyWebActivity
import com.oplus.play.middleware.comp.common.util.BrandUtil
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import ability.AbilityUtil
import app.convert.TransferUtil

open class AboutAppSettingFragment : COUIPreferenceWithAppbarFragment(),
    Preference.OnPreferenceClickListener {
    private val licenseUrl = "file:///android_asset/open_source_license.html"
    private var appInfoPreference: AppInfoPreference? = null
    private var licensePreference: COUIJumpPreference? = null
    /**
     * Set in onAttach; onViewCreated and the pp click branch read it, so they rely on the fragment
     * being attached first.
     */
    lateinit var appContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    override fun P(): String {
        return resources.getString(2131822068)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(2132082690)
        bindPreferences()
        applyPreferenceDefaults()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = toolbar
        // A missing toolbar is skipped; otherwise its background is replaced with a drawable
        // resource.
        toolbar?.let {
            toolbar.background = ContextCompat.getDrawable(
                appContext,
                2131102784
            )
        }

    }

    override fun onResume() {
        super.onResume()
        appInfoPreference?.let {
            // setAppVersion only stores the text, so the new version appears once the preference
            // is next bound.
            it.setAppVersion("版本: " + AbilityUtil.getVersionName())
        }
    }

    private fun applyPreferenceDefaults() {

        QuickGamePrefs.setIsOpenAboutGame(context, true)
    }

    private fun bindPreferences() {
        appInfoPreference =
            findPreference<Preference>(resources.getString(2131820626)) as AppInfoPreference?
        licensePreference =
            findPreference<Preference>(resources.getString(2131822400)) as COUIJumpPreference?

        val pp = findPreference<Preference>(resources.getString(2131822109))
                as COUIJumpPreference?

        appInfoPreference?.setOnPreferenceClickListener(this)
        licensePreference?.setOnPreferenceClickListener(this)
        pp?.setOnPreferenceClickListener(this)

    }

    /**
     * The app info entry also routes here but matches no branch; every click, handled or not,
     * returns true.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        val key = preference?.key
        if (key == resources.getString(2131822400)) {
            TransferUtil.openH5WebSimple(
                context,
                licenseUrl,
                getString(2131822137)
            )
        } else if (key == resources.getString(2131822109)) {
            PrivacyWebActivity.start(
                appContext,
                0,
                BrandUtil.getStringOrEmpty(2131820957)
            )
            SettingStatReporter.reportUserAgreementClick()
        }
        return true
    }
}
