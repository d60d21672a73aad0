/*
 * Sets up the appbar preference layout, styles the status bar and puts StorageSettingFragment into
 * rootView. replace keeps one fragment there even if onSafeCreate runs again.
 */
package com.nearme.play.module.ucenter

import android.os.Bundle
import app.convert.StatusBarHelper
import com.nearme.play.card.impl.R
import com.nearme.play.module.ucenter.setting.StorageSettingFragment
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity

/**
 * Host activity for StorageSettingFragment: the game cache size and its clearing.
 */
class StorageSettingActivity : BaseStatActivity() {

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.setting_preference_with_appbar_activity)
        StatusBarHelper.applyStatusBarStyle(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.rootView, StorageSettingFragment(), "SETTING_FRAGMENT").commit()
    }
}
