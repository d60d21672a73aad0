/*
 * Shows one preference whose summary is the filings link; a click opens that link in a web view
 * and reports a jump click. bindFilingsPreference picks the configured link, or a built-in default
 * when the configured one is empty. It stores the choice in filingsNumber and sets the summary, so
 * onPreferenceClick depends on it having run in onCreatePreferences.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import app.convert.TransferUtil
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil

class ApplicationFilingsSettingFragment : COUIPreferenceWithAppbarFragment(),
    Preference.OnPreferenceClickListener {
    /**
     * Holds the chosen link, and is null until bindFilingsPreference runs.
     */
    private var filingsNumber: String? = null
    private val defaultFilingsUrl: String = "https://beian.miit.gov.cn"
    lateinit var appContext: Context

    override fun P(): String {
        return resources.getString(2131822090)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(2132082692)
        bindFilingsPreference()
    }

    private fun bindFilingsPreference() {
        val preference =
            findPreference<Preference>(resources.getString(2131822162)) as COUIJumpPreference?
        val filingsNumber =
            if (TextUtils.isEmpty(CommonConfigUtil.getApplicationFilingsLink())) {
                // Chosen when the configured link is null or empty; otherwise the config is read a
                // second time for the value.
                defaultFilingsUrl
            } else {
                CommonConfigUtil.getApplicationFilingsLink()
            }

        // The local val shadows the field, so this. is needed to store it.
        this.filingsNumber = filingsNumber
        preference?.let {
            it.summary = filingsNumber
            it.onPreferenceClickListener = this
        }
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

    override fun onPreferenceClick(preference: Preference?): Boolean {
        if (preference?.key == resources.getString(2131822162)) {
            TransferUtil.openH5WebSimple(
                context, filingsNumber, resources.getString(2131822114)
            )
            // Tagged with page "5060", the same page the hosting activity uses for its key.
            SettingStatReporter.reportJumpClick("query_record_numbery", "5060")
        }
        return true
    }
}
