/*
 * Runs one asynchronous startup task that initializes AppUtil, the app's component manager,
 * LaunchTaskManager and ImagePicker with the shared app. It also registers a receiver for screen
 * on and off broadcasts. On screen-off, that receiver sets checkActive on the shared app's
 * ActiveCheckHelper.
 */
package com.nearme.play.app.task

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.nearme.common.base.helper.ActiveCheckHelper
import com.nearme.play.app.App
import com.nearme.common.util.AppUtil
import com.nearme.play.feature.launch.LaunchTaskManager
import com.nearme.play.imagepicker.ImagePicker

class TaskAsyncInitBase : Task("ASYNC_INIT_BASE", true) {

    /**
     * Assigned in registerScreenReceiver, and each call replaces it with a fresh receiver.
     */
    private var screenStatusReceiver: ScreenStatusReceiver? = null

    class ScreenStatusReceiver : BroadcastReceiver() {
        private var SCREEN_ON = "android.intent.action.SCREEN_ON"
        private var SCREEN_OFF = "android.intent.action.SCREEN_OFF"

        override fun onReceive(context: Context, intent: Intent) {
            // Screen-on is matched but takes no action, so only screen-off changes any state.
            if (SCREEN_ON == intent.action) {

            } else if (SCREEN_OFF == intent.action) {
                val helper = App.getSharedApp()
                ActiveCheckHelper.getInstance(helper).checkActive = true
            }
        }
    }

    private fun registerScreenReceiver(context: Context) {
        screenStatusReceiver = ScreenStatusReceiver()
        val iFilter = IntentFilter()
        iFilter.addAction(Intent.ACTION_SCREEN_ON)
        iFilter.addAction(Intent.ACTION_SCREEN_OFF)
        // One filter routes both screen actions to the same onReceive.
        context.registerReceiver(screenStatusReceiver, iFilter)
    }

    override fun execute(name: String) {
        // These steps run in the order written, all on the shared app instance.
        AppUtil.init(App.getSharedApp())
        App.getSharedApp().getComponentManager().init()
        registerScreenReceiver(App.getSharedApp())
        LaunchTaskManager.getInstance().start()
        ImagePicker.getInstance().init(App.getSharedApp())
    }

}
