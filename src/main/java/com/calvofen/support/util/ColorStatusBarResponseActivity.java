/*
 * Base activity that registers a fresh broadcast receiver for the click-top action in onResume,
 * routes each broadcast to the overridable onStatusBarClicked hook, and unregisters the receiver
 * in onPause.
 */
package com.calvofen.support.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Subclasses override onStatusBarClicked to react to "com.calvofen.clicktop" broadcasts. Broadcasts
 * are received only between onResume and onPause.
 */
public class ColorStatusBarResponseActivity extends Activity {
    private final String TAG = "ColorStatusBarResponseActivity";
    private BroadcastReceiver statusBarReceiver;

    /**
     * Empty by default; runs on the main thread when the broadcast arrives.
     */
    public void onStatusBarClicked() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerStatusBarReceiver();
    }

    private void registerStatusBarReceiver() {
        // Each resume replaces the field; onPause has already unregistered the previous receiver.
        this.statusBarReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context mContext, Intent mIntent) {
                ColorLog.logInfo("ColorStatusBarResponseActivity", "The broadcast receiever was registered successfully and receives the broadcast");
                ColorStatusBarResponseActivity.this.onStatusBarClicked();
                ColorLog.logInfo("ColorStatusBarResponseActivity", "onStatusBarClicked is called at time :" + System.currentTimeMillis());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvofen.clicktop");
        registerReceiver(this.statusBarReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Subclasses overriding onResume or onPause must call super: unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(this.statusBarReceiver);
    }
}
