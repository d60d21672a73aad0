/*
 * Handles a tap on a push notification. If the intent carries a non-empty "data" extra, it is
 * parsed into a push DataMessage and reported to the push SDK as a "push_click" statistic. The
 * app's launch activity is then started, and the context and intent are passed to the data
 * provider's openHomeDelayed.
 */
package com.oplus.play.middleware.comp.common.feature.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.util.JsonUtils;

import ability.AbilityUtil;

import log.Logger2;

/** 点击通知事件上报. */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("app_push", "通知点击");
        // A missing or empty extra skips only the report; the app launch below still runs on every
        // tap.
        if (intent.hasExtra("data")) {
            String data = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                DataMessage msg = JsonUtils.fromJson(data, DataMessage.class);
                Logger2.debug("app_push", "通知点击事件上报 msg=" + msg.toString());
                HeytapPushManager.statisticEvent(context, "push_click", msg);
            }
        }
        //处理消息
        context.startActivity(context.getPackageManager()
            .getLaunchIntentForPackage(AbilityUtil.getPackageName()));
        AppBusinessFacade.INSTANCE.getDataProvider().openHomeDelayed(context, intent);
    }
}
