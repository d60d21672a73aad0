/*
 * On each broadcast, reads the current display orientation and passes it to
 * SuspendWindowManager.refreshRightLocal so the floating window can reposition. The value is the
 * display rotation, except on Android 11, where the resources' configuration orientation is used
 * instead. A null context makes the receiver do nothing beyond logging.
 */
package com.nearme.play.module.gameback.window

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.WindowManager

import com.nearme.play.app.App

import app.loader.OsVersionUtils

import log.Logger2

public class OrientationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val windowManager = App.getSharedApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        Logger2.d("OrientationReceiver", "onReceive rotation ${App.getSharedApp().getResources()?.configuration?.orientation}  color os ${OsVersionUtils.getColorOsVersion()}  manager rotaion ${windowManager.defaultDisplay.getOrientation()}")

        context?.let {
            var orientation = windowManager.defaultDisplay.rotation
            // On Android 11 the value comes from Configuration.orientation, which uses a different
            // scale than Display.rotation; it falls back to the rotation if the configuration is
            // null.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                orientation = App.getSharedApp().getResources()?.getConfiguration()?.orientation ?: orientation
            }
            SuspendWindowManager.getInstance()?.refreshRightLocal(orientation)
        }
    }
}
