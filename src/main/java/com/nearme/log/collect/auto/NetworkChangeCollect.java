/*
 * Broadcast receiver that, once registered for connectivity-change broadcasts, logs the device's
 * network info on each change and hands the record to the LogUploader given at construction. The
 * owner makes registration and unregistration as separate calls with a Context. A failure while
 * registering is swallowed, so the caller gets no signal that it happened.
 */
package com.nearme.log.collect.auto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nearme.log.collect.LogRecord;
import com.nearme.log.upload.LogUploader;
import com.nearme.log.util.DeviceInfo;

public class NetworkChangeCollect extends BroadcastReceiver {
    private LogUploader collector;

    public NetworkChangeCollect(LogUploader collector) {
        this.collector = collector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so each broadcast builds and uploads its record on a
        // fresh thread; rapid changes start several threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogRecord logRecord = new LogRecord("Network_Info", DeviceInfo.getNetworkInfo(), (byte) 8, null, null, null);
                NetworkChangeCollect.this.collector.upload(logRecord);
            }
        }).start();
    }

    public void registerNetworkReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this, filter);
        } catch (Throwable th) {
        }
    }

    public void unregisterNetworkReceiver(Context context) {
        try {
            // Unregistering a receiver that is not registered throws. The exception is printed
            // and not rethrown.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
