/*
 * Short-lived service: onCreate wakes the sub-process delegate, if that is the delegate, then
 * stops itself; binding returns null.
 */
package com.nearme.play.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import log.Logger2;

public class SubProcessService extends Service {
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger2.log("SubProcessService", "onCreate");

        if (App.getInstance2().getDelegate() instanceof SubProcessApplication) {
            ((SubProcessApplication) App.getInstance2().getDelegate()).onServiceWakeUp();
        }

        // Stopping here ends the service right after the wake-up call.
        this.stopSelf();
    }
}
