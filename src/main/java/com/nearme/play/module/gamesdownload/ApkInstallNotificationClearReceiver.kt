/*
 * On any broadcast, writes an empty string through AssignmentPrefs.setValue, or returns without
 * writing when the context is null.
 */
package com.nearme.play.module.gamesdownload

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import nd.AssignmentPrefs

class ApkInstallNotificationClearReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        AssignmentPrefs.setValue(context, "")
    }
}
