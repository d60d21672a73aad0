/*
 * Every overload of a runs the PushService superclass implementation first, then hands the same
 * message to PushMessageHandler.handleMessage.
 */
package com.nearme.play.feature.push;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.d.b_2;
import com.heytap.mcssdk.d.e;

import pushmsg.PushMessageHandler;

public class PushMessageService extends PushService {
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
        // The superclass is given the application context here, while the handler gets the
        // original context.
        super.a(context.getApplicationContext(), message);
        PushMessageHandler.handleMessage(context, message);
    }
}
