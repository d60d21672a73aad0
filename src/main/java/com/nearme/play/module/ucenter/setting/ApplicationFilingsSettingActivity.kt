/*
 * Hosts the filings settings fragment, keyed for statistics as module "50", page "5060", and
 * applies the shared status bar style. The fragment replaces the root view's content and is
 * committed on every creation.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import app.convert.StatusBarHelper
import app.webcache.key.CacheEntryKey
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity

class ApplicationFilingsSettingActivity : BaseStatActivity() {
    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return CacheEntryKey("50", "5060")
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(2131492950)
        StatusBarHelper.applyStatusBarStyle(this)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.rootView, ApplicationFilingsSettingFragment(), "SETTING_FRAGMENT")
            .commit()
    }

}
