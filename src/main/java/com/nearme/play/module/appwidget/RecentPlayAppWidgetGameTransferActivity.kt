/*
 * Trampoline activity opened by a widget game click. After privacy is agreed, either already or
 * through PermissionLauncher, it reports a creation event, records the click with AppWidgetStat,
 * and routes the intent's uri through JumpRouter. The dataHandled and leavePending flags make it
 * finish on the first resume or stop after a pause that follows that routing.
 */
package com.nearme.play.module.appwidget

import app.permission2.PermissionLauncher
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import log.Logger2
import app.permission.PermissionChecker
import push.stat.PushStatManager
import app.stat2.StatManager

class RecentPlayAppWidgetGameTransferActivity : AppCompatActivity() {

    private var leavePending = false
    private var dataHandled = false

    private var agreementHelper: PermissionLauncher? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!BaseApp.getInstance().isPrivacyAgreed()) {
            // Without agreement, tracking and routing wait for the launcher callback. With
            // agreement, StatManager is initialised if needed before they run.
            agreementHelper = PermissionLauncher(this) {
                trackPageCreate()
                handleIntentData()
            }
            agreementHelper!!.start()
        } else {
            if (!StatManager.getInstance().isInitialized) StatManager.getInstance().initialize()
            trackPageCreate()
            handleIntentData()
        }
    }

    private fun handleIntentData() {
        // Set first, so any pause after this point arms leavePending.
        dataHandled = true

        if (PermissionChecker.hasInternetPermission()) PushStatManager.getInstance()
            .reportPushEvent("game_transfer_page_show_agree_protocol")

        intent.data?.let {
            AppWidgetStat.reportGameClick(it)
            JumpRouter.jumpWithTrace(
                this@RecentPlayAppWidgetGameTransferActivity, it.toString(), ""
            )
        }
    }

    /** 上报调起事件 */
    private fun trackPageCreate() {
        if (PermissionChecker.hasInternetPermission()) PushStatManager.getInstance()
            .reportPushEvent("game_transfer_page_on_create")
    }

    override fun onPause() {
        super.onPause()
        // A pause before the data is handled, such as during the agreement prompt, does not arm
        // finishing.
        if (dataHandled) leavePending = true
    }

    override fun onResume() {
        super.onResume()
        // Coming back after the jump target was shown closes this screen instead of leaving it on
        // the back stack.
        if (leavePending) {
            finish()
            Logger2.log("RecentPlayAppWidgetGameTransferActivity", "onStop 销毁页面")
        }
    }

    override fun onStop() {
        super.onStop()
        if (leavePending) {
            finish()
            Logger2.log("RecentPlayAppWidgetGameTransferActivity", "onStop 销毁页面")
        }
    }

}
