/*
 * Hosts the user editing fragment and keeps the statistics cache set to module "50", page "501".
 * onSafeCreate adds the fragment under a fixed tag, and onBackPressed uses that tag to find it
 * again. Back therefore first closes the fragment's web view panel and only then leaves the
 * activity. The cache values are set on creation and again on every resume, before pending stats
 * are flushed.
 */
package com.nearme.play.module.ucenter.edit

import android.os.Bundle
import app.convert.StatusBarHelper
import app.stat2.StatCache
import app.stat2.StatReporter
import app.webcache.key.CacheEntryKey
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity

class EditUserActivity : BaseStatActivity() {

    private val fragmentTag = "APPLICATION_SETTING_FRAGMENT"

    override fun onBackPressed() {
        val editUserFragment =
            supportFragmentManager.findFragmentByTag(fragmentTag) as EditUserFragment
        if (editUserFragment.isWebViewShown()) {
            editUserFragment.hideWebViewPanel()
        } else super.onBackPressed()
    }

    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return CacheEntryKey("50", "501")
    }

    override fun onResume() {
        super.onResume()
        StatCache.getInstance().module = "50"
        StatCache.getInstance().page = "501"
        StatCache.getInstance().setExperimentId(null)
        StatReporter.flushStat()
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(2131492908)
        StatusBarHelper.applyStatusBarStyle(this)
        val fragmentTransaction =
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.rootView, EditUserFragment(), fragmentTag)

        // Commit only if the tagged fragment is not already attached
        var isSame = false
        // When nothing is tagged yet this is null, no list element matches it, and the transaction
        // is committed; a fragment already restored under the tag is found in the list, so no
        // second copy is added.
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
        StatCache.getInstance().module = "50"
        StatCache.getInstance().page = "501"
        StatCache.getInstance().setExperimentId(null)
    }


}
