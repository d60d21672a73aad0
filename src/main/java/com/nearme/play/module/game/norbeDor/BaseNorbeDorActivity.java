/*
 * Subclasses receive game events through onGameEvent, and startLifecycle closes the activity:
 * through NorbeDorActivityManager in the main process, or by plain finish elsewhere. onNewIntent
 * stores each new intent so getIntent returns the latest one.
 */
package com.nearme.play.module.game.norbeDor;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import app.util.ProcessInfo;

import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import norbedor.NorbeDorActivityManager;

/**
 * Base for activities tied to the game lifecycle; in the main process each instance is registered
 * with NorbeDorActivityManager on create.
 */
public abstract class BaseNorbeDorActivity extends BaseStatActivity {
    /**
     * Overrides must call super, or the activity is never registered with the manager.
     */
    @CallSuper
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        if(ProcessInfo.isMainProcess()) {
            NorbeDorActivityManager.getInstance().registerActivity(this);
        }
    }

    protected void startLifecycle() {
        if(ProcessInfo.isMainProcess()) {
            NorbeDorActivityManager.getInstance().finishActivity(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    public abstract void onGameEvent(int event);

}
