/*
 * Supplies settings switch tiles through the SwitchesProvider base class, here a single
 * StrengthServiceTile. Its call entry point is open only to callers holding the settings
 * permission.
 */
package com.nearme.play.feature.enhancementService

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import com.oplus.settingstilelib.application.SwitchesProvider
import com.oplus.settingstilelib.application.b_2
import app.strength.StrengthServiceTile

class QgSwitchProvider : SwitchesProvider() {

    private val settingsPermission = "com.oplus.permission.safe.SETTINGS"

    override fun b(): List<b_2> {
        return listOf(
            StrengthServiceTile()
        )
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val context = context
        // A caller without the permission, or a null context, gets an empty Bundle and never
        // reaches the base handler.
        if (context?.checkCallingPermission(settingsPermission) != PackageManager.PERMISSION_GRANTED) {
            return Bundle()
        }
        return super.call(method, arg, extras)
    }


    override fun onCreate(): Boolean {
        // Below Android 8.0, creation reports success without running the base setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        return super.onCreate()
    }
}
