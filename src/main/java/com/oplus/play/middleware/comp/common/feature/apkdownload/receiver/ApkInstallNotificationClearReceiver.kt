/*
 * Receives a broadcast and, when a context is present, overwrites the stored APK game name list
 * with an empty string through QuickGamePrefs.
 */
package com.oplus.play.middleware.comp.common.feature.apkdownload.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs

class ApkInstallNotificationClearReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        QuickGamePrefs.setApkGameNameList(context, "")
    }
}
