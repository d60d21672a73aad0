/*
 * An Android service whose only work is to log its creation under its class-name tag; binding is
 * refused, so it can only be started.
 */
package com.nearme.play.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import log.Logger2;

public class GlobalCountDownService extends Service {
    public static final String TAG = GlobalCountDownService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a bindService call never gets a connection, so the service runs
        // only when started with startService.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.log(TAG, "onCreate");
    }


}
