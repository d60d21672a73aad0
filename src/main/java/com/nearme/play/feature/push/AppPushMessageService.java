/*
 * Each of the three overloads of a lets the AppPushService superclass handle the message first and
 * then passes the same message to PushMessageHandler.handleMessage.
 */
package com.nearme.play.feature.push;

import android.content.Context;

import com.heytap.mcssdk.AppPushService;
import com.heytap.mcssdk.d.b_2;
import com.heytap.mcssdk.d.e;

import pushmsg.PushMessageHandler;

public class AppPushMessageService extends AppPushService {

    @Override
    public void a(Context context, b_2 message) {
        super.a(context, message);
        PushMessageHandler.handleMessage(context, message);
    }

    @Override
    public void a(Context context, com.heytap.mcssdk.d.a_2 message) {
        super.a(context, message);
        PushMessageHandler.handleMessage(context, message);
    }

    @Override
    public void a(Context context, e message) {
        // Only the superclass call gets the application context; the handler still receives the
        // context as passed in.
        super.a(context.getApplicationContext(), message);
        PushMessageHandler.handleMessage(context, message);
    }
}
