/*
 * Receives the broadcast sent when the sign-in reminder notification is dismissed and only writes
 * a log line.
 */
package com.oplus.play.module.welfare.component.export.welfare.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import log.Logger2;

public class SignInNotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.log("WelfareFragment", "用户删除签到提醒通知");
    }
}
