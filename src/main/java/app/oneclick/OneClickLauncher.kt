/*
 * Opens the one-click game screen from a view, after hiding the keyboard and checking the network.
 * It marks the buoy config for a first update and then, when an active float tag exists, records a
 * click statistic for launches that did not come from the buoy.
 */
package app.oneclick

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.stat2.StatManager
import buoy.BuoyGameConfigHandler
import buoy.FloatTagManager
import com.nearme.play.R
import com.nearme.play.app.App
import com.nearme.play.module.main.oneclickgame.OneClickAndLaunchGameActivity
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.InputMethodUtil
import com.oplus.play.standalone.stat.constant.StatConstant
import app.util.NetworkMonitor

object OneClickLauncher {

    fun launchOneClickGame(view: View, isFromBuoy: Boolean) {
        InputMethodUtil.hideSoftInput(view)
        val context = App.getInstance2()
        // When offline, the user sees a toast and nothing else happens.
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            Toast.makeText(context, context.resources.getString(R.string.net_dis_connection), Toast.LENGTH_SHORT).show()
            return
        }

        // With no tracked current activity, this returns silently without launching.
        val activity = ActivityTracker.getCurrentActivity() ?: return
        val intent = Intent(activity, OneClickAndLaunchGameActivity::class.java).apply {
            // The extra jump_from is 1 for buoy launches and -1 otherwise.
            putExtra("jump_from", if (isFromBuoy) 1 else -1)
        }
        activity.startActivity(intent)
        BuoyGameConfigHandler.setFirstUpdate(true)

        // The launch has already happened by this point. A missing active builder only skips the
        // statistic.
        val tagConfig = FloatTagManager.getActiveBuilder() ?: return

        // Only non-buoy launches are recorded, and the float tag's extraInfo is sent as
        // experiment_id.
        if (!isFromBuoy) {
            StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("page_id", "100")
                .put("mod_id", "10")
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("card_id", "20000001")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "random_play")
                .put("experiment_id", tagConfig.extraInfo)
                .commit()
        }
    }
}
