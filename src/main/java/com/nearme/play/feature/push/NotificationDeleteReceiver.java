/*
 * Reports a notification dismissal. When the intent carries a non-empty data extra, its JSON is
 * parsed with Gson into a DataMessage and sent as a push_delete statistic; nothing is launched.
 */
package com.nearme.play.feature.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;

import log.Logger2;

public class NotificationDeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("app_push","用户删除通知");
        if (intent.hasExtra("data")) {
            String dataMessage = intent.getStringExtra("data");
            // A missing or empty data extra skips reporting without any further action.
            if (!TextUtils.isEmpty(dataMessage)) {
                Gson gson = new Gson();
                DataMessage dataMsg = gson.fromJson(dataMessage,DataMessage.class);
                Logger2.debug("app_push","通知删除事件上报 msg="+dataMsg.toString());
                HeytapPushManager.statisticEvent(context,"push_delete",dataMsg);
            }
        }
    }
}
