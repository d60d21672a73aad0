/*
 * Hosts the account settings screen and reports page statistics for it. start puts the caller's
 * module and page ids into the intent. onSafeCreate shows the settings fragment, reads those
 * extras and the start time, then reports two show events. onDestroy reports a leave event with
 * the time spent. The extras and start time are shared fields, so parseIntent must run before any
 * event is built.
 */
package com.nearme.play.module.ucenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.stat2.StatManager
import app.webcache.key.CacheEntryKey
import com.nearme.play.card.impl.R
import com.nearme.play.module.ucenter.setting.AccountSettingFragment
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.standalone.stat.constant.StatConstant

class AccountSettingActivity : BaseStatActivity() {
    private val tag = "AccountSettingActivity"

    private var preModuleId: String? = null
    private var prePageId: String? = null
    /**
     * Set when parseIntent runs, and onDestroy subtracts it from the current time: created at 1000
     * ms and destroyed at 4500 ms gives a dur of "3500".
     */
    private var startTime = 0L

    private fun parseIntent() {
        startTime = System.currentTimeMillis()
        preModuleId = intent.getStringExtra("pre_module_id")
        prePageId = intent.getStringExtra("pre_page_id")
    }


    /**
     * Returns no page key; instead the page id "5056" and module id "50" are written into every
     * event this activity reports.
     */
    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.PAGE_LEAVE, StatManager.getEventType(
                true
            )
        )
            .put("page_id", "5056")
            .put("module_id", "50")
            .put("pre_module_id", preModuleId)
            .put("pre_page_id", prePageId)
            .put("dur", (System.currentTimeMillis() - startTime).toString())
            .report()
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(2131492893)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.rootView, AccountSettingFragment(), "SETTING_FRAGMENT")
            .commit();

        // Runs before the two show events so that they carry the caller's ids; an absent extra
        // leaves its field null.
        parseIntent()

        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(
                true
            )
        )
            .put("page_id", "5056")
            .put("module_id", "50")
            .put("pre_module_id", preModuleId)
            .put("pre_page_id", prePageId)
            .report()

        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.PAGE_SHOW_DATA, StatManager.getEventType(
                true
            )
        )
            .put("page_id", "5056")
            .put("module_id", "50")
            .put("pre_module_id", preModuleId)
            .put("pre_page_id", prePageId)
            .report()
    }

    companion object {
        fun start(context: Context, mOldModule: String, mOldPage: String) {
            val intent = Intent(context, AccountSettingActivity::class.java)
            intent.putExtra("pre_module_id", mOldModule)
            intent.putExtra("pre_page_id", mOldPage)
            context.startActivity(intent)
        }

    }

}
