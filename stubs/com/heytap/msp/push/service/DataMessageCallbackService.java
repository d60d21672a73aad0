// Stand-in for the push SDK's DataMessageCallbackService: the service the push SDK hands pass-through messages to; with no push server, only the program's own calls deliver one.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with each pass-through message; subclasses handle it.
     */
    public void processMessage(Context context, DataMessage dataMessage) {
    }
}
