/*
 * Reports a dismissed push notification. When the intent holds a non-empty "data" extra, it is
 * parsed into a push DataMessage and sent to the push SDK as a "push_delete" statistic; otherwise
 * the broadcast is only logged.
 */
package com.oplus.play.middleware.comp.common.feature.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;

import app.util.JsonUtils;

import log.Logger2;

/** 删除通知事件上报. */
public class NotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("app_push", "用户删除通知");
        // Unlike the click receiver, nothing is started here; the statistic is the only effect.
        if (intent.hasExtra("data")) {
            String data = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                DataMessage msg = JsonUtils.fromJson(data, DataMessage.class);
                Logger2.debug("app_push", "通知删除事件上报 msg=" + msg.toString());
                HeytapPushManager.statisticEvent(context, "push_delete", msg);
            }
        }
    }
}
