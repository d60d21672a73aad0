// Stand-in for the push SDK's HeytapPushManager: there is no push server, so statistic events are only logged on the device.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;

public class HeytapPushManager {

    private static final String TAG = "HeytapPushManager";

    /**
     * Starts the SDK; there is no push server to register with, so only the call is logged.
     */
    public static void init(Context context, boolean needLog) {
        Log.d(TAG, "init needLog=" + needLog);
    }

    /**
     * Records a push statistic event (shown, clicked, deleted...) for the message; nothing is sent.
     */
    public static void statisticEvent(Context context, String eventId, DataMessage message) {
        Log.d(TAG, "statisticEvent " + eventId + " " + message);
    }
}
