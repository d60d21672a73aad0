/*
 * Handles a tap on the sign-in reminder notification: it brings the app's launch activity forward,
 * sets a network-type value on the application singleton, and, when the broadcast carries a "data"
 * extra, hands that string to JumpRouter.
 */
package com.oplus.play.module.welfare.component.export.welfare.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nearme.play.app.BaseApp;

import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import ability.AbilityUtil;

import log.Logger2;

public class SignInNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.log("WelfareFragment", "用户点击签到提醒通知");
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(AbilityUtil.getPackageName());
        // NEW_TASK is required because a receiver's context is not an activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(launchIntent);
        BaseApp.getInstance().setNetworkType(103);
        if (intent.hasExtra("data")) {
            String data = intent.getStringExtra("data");
            JumpRouter.jump(context, data, null);
        }
    }
}
