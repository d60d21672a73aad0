/*
 * A started service that, once created, logs its start, asks the shared BaseApp instance to
 * release its resources, and then stops itself. It gives no binder to clients.
 */
package com.oplus.play.feature.game.internal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.nearme.play.app.BaseApp;

import log.Logger2;

public class SubProcessService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info("SubProcessService", "onCreate");
        BaseApp.getInstance().releaseResources();
        // Stopping right after the release makes each start of this service a single release pass.
        stopSelf();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null binder gives bound clients no interface to call.
        return null;
    }
}
