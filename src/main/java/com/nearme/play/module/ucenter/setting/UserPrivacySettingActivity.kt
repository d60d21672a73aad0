/*
 * Hosts UserPrivacySettingFragment in the settings layout and reports statistics under page 5061.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import app.convert.StatusBarHelper
import app.webcache.key.CacheEntryKey
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity

class UserPrivacySettingActivity : BaseStatActivity() {

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.setting_preference_with_appbar_activity)
        StatusBarHelper.applyStatusBarStyle(this)
        // The layout must be set first so that R.id.rootView exists for the fragment replace.
        supportFragmentManager.beginTransaction()
            .replace(R.id.rootView, UserPrivacySettingFragment(), "SETTING_FRAGMENT").commit()
    }

    override fun onCreateStatPageInfo(): CacheEntryKey? {

        // Page id "5061" matches the page id the hosted fragment passes with its jump clicks.
        return CacheEntryKey("50", "5061")
    }
}
