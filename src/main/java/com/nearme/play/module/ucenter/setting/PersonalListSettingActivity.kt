/*
 * Sets the settings layout, applies the status bar style and places a PersonalListSettingFragment
 * into rootView under the tag SETTING_FRAGMENT.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import app.convert.StatusBarHelper
import app.webcache.key.CacheEntryKey
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity

class PersonalListSettingActivity : BaseStatActivity() {

    override fun onCreateStatPageInfo(): CacheEntryKey {
        // Builds the page's stat key from fixed values and sets etag and lastModified on it before
        // returning it.
        return CacheEntryKey("50", "517").apply {
            setEtag("50")
            lastModified = "502"
        }
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_uc_layout_setting)
        StatusBarHelper.applyStatusBarStyle(this)

        // replace swaps out any fragment already in rootView instead of adding a second one.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.rootView,
                PersonalListSettingFragment()
                , "SETTING_FRAGMENT"
            )
            .commit()
    }
}
