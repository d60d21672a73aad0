/*
 * Hosts the application settings fragment and reports that the settings page was shown.
 * onSafeCreate commits the fragment only when none is already tagged. It then sets the statistics
 * cache to module "50", page "502", and sends a show event that reads those ids back from the
 * cache. onResume flushes pending stats.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import app.convert.StatusBarHelper
import app.stat2.StatCache
import app.stat2.StatManager
import app.stat2.StatReporter
import app.webcache.key.CacheEntryKey
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.standalone.stat.constant.StatConstant

class ApplicationSettingActivity : BaseStatActivity() {

    private val fragmentTag = "APPLICATION_SETTING_FRAGMENT"

    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return CacheEntryKey("50", "502")
    }

    override fun onResume() {
        super.onResume()
        StatReporter.flushStat()
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(2131492896)
        StatusBarHelper.applyStatusBarStyle(this)
        val fragmentTransaction =
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.rootView, ApplicationSettingFragment(), fragmentTag)
        // Commit only if the tagged fragment is not already attached
        var isSame = false
        // Null when nothing is tagged, which matches no list element and leads to a commit; a
        // fragment restored under the tag is found, so it is not added twice.
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        val fragments = supportFragmentManager.fragments
        for (f in fragments) {
            if (f === fragment) {
                isSame = true
            }
        }
        if (!isSame) {
            fragmentTransaction.commit()
        }
        // Must run before the event below, which takes its page_id and module_id from this cache.
        StatCache.getInstance().module = "50"
        StatCache.getInstance().page = "502"
        StatCache.getInstance().setExperimentId(null)

        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.MINE_SHOW_SETTING,
            StatManager.getEventType(
                true
            )
        )
            .put("page_id", StatCache.getInstance().page)
            .put("module_id", StatCache.getInstance().module)
            .report()
    }

}
