/*
 * Hosts PersonalDetailsSettingFragment in rootView and passes it the CollectInfoType from the
 * intent's "type" extra in a fresh arguments bundle.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import app.convert.StatusBarHelper
import app.webcache.key.CacheEntryKey
import com.nearme.play.card.impl.R
import com.nearme.play.module.personalpolicy.CollectInfoType
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity

class PersonalDetailsSettingActivity : BaseStatActivity() {
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_container)
        StatusBarHelper.applyStatusBarStyle(this)
        val arguments= intent.extras
        val bundle = Bundle()
        // The cast requires the extra: if it is missing or is not a CollectInfoType, the cast
        // throws and creation fails.
        bundle.putSerializable("type", arguments?.getSerializable("type") as CollectInfoType)
        val fragment =PersonalDetailsSettingFragment()
        fragment.arguments=bundle
        // The fragment is tagged SETTING_FRAGMENT, and this replace runs on every onSafeCreate,
        // whether or not there is saved state.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.rootView,
                fragment, "SETTING_FRAGMENT"
            )
            .commit()
    }

    /**
     * Returns null, so this screen gives no stat page info.
     */
    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return null
    }
}
