/*
 * Handles a notification click. When the intent carries a non-empty JSON data extra, it is parsed
 * with Gson into a DataMessage and reported as a push_click statistic. The launch intent of the
 * router's launcher package is then started, and the original intent is passed to the preferences
 * store for push handling.
 */
package com.nearme.play.feature.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.app.App;

import nd.ActivityRouter;

import log.Logger2;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("app_push","通知点击");
        if (intent.hasExtra("data")) {
            String dataMessage = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(dataMessage)) {
                Gson gson = new Gson();
                DataMessage dataMsg = gson.fromJson(dataMessage,DataMessage.class);
                Logger2.debug("app_push","通知点击事件上报 msg="+dataMsg.toString());
                HeytapPushManager.statisticEvent(context,"push_click",dataMsg);
            }
        }
        // The app launch happens whether or not click data was present or reported.
        Intent launchIntent =
                context.getPackageManager().getLaunchIntentForPackage(ActivityRouter.getLauncherPackage());
        context.startActivity(launchIntent);
        App.getApp().getPreferencesStore().handlePushIntent(context,intent);
    }
}
