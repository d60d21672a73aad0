/*
 * Handles the result of a self-cure patch install. A null result is logged and ignored. On success
 * it saves the patch info and records success statistics, deletes the patch file, and when a
 * restart is needed kills its own process, either at once in the background or after the next
 * screen-off. On failure it records a failure statistic carrying the error's message.
 */
package com.nearme.platform.hotfix.cure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.nearme.selfcure.lib.service.DefaultCureResultService;

import java.io.File;

import appinfo.AppInfoHelper;
import processstate.ProcessStateHelper;
import curestat.CureStatHelper;
import cureresult.CureResult;
import curelib.CureInitializer;
import curelib.CureLog;

public class CdoCureResultService extends DefaultCureResultService {

    /**
     * Registers its receiver in the constructor and keeps no reference to it; after the first
     * screen-off it unregisters and runs the callback once.
     */
    static class ScreenOffWaiter {

        interface ScreenOffCallback {
            void onScreenOff();
        }

        ScreenOffWaiter(final Context context, final ScreenOffCallback callback) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent maps to an empty action, which never matches, so the receiver
                    // stays registered.
                    final String action = intent == null ? "" : intent.getAction();
                    CureLog.info("CdoCureResultService", "ScreenReceiver action [%s] ", action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // Unregisters before the callback, because here the callback kills the
                        // process.
                        context.unregisterReceiver(this);
                        if (callback != null) {
                            callback.onScreenOff();
                        }
                    }
                }
            };
            context.registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onCureResult(CureResult result) {
        if (result == null) {
            CureLog.error("CdoCureResultService", "CdoCureResultService received null result!!!!");
            return;
        }
        CureLog.info("CdoCureResultService", "CdoCureResultService receive result: %s", result.toString());
        // Runs before branching, so the initializer hears about both success and failure results.
        CureInitializer.onResultReceived(this.getApplicationContext());
        String versionName = AppInfoHelper.getVersionName();
        if (result.success) {
            //1.success
            CureStatHelper.saveCureInfo(AppInfoHelper.getVersionName(), AppInfoHelper.versionCode, CureStatHelper.getPatchVersion(AppInfoHelper.getVersionName()));
            CureStatHelper.statPatchSuccess(CureStatHelper.getPatchVersion(versionName), CureStatHelper.getPatchId(versionName));//统计新的补丁包的成功安装和使用率
            File patchFile = new File(result.patchPath);
            // Hands the file at result.patchPath to the inherited deletePatchFile once its info
            // and statistics are recorded.
            deletePatchFile(patchFile);//delete old
            //2. restart process
            if (needRestart(result)) {//!^_^仅仅升级版本后才会安装补丁
                if (ProcessStateHelper.isBackground()) {//处于后台
                    CureLog.info("CdoCureResultService", "it is in background, just restart process");
                    killSelf();//二话不多说就kill掉安全
                } else {
                    CureLog.info("CdoCureResultService", "cure wait screen to restart process");
                    // In the foreground the kill waits for the screen to turn off, so the process
                    // does not die while the user is on screen.
                    new ScreenOffWaiter(getApplicationContext(), new ScreenOffWaiter.ScreenOffCallback() {
                        @Override
                        public void onScreenOff() {
                            killSelf();
                        }
                    });
                }
            } else {
                CureLog.info("CdoCureResultService", "I have already install the newly patch version!");
            }
        } else {
            //fail
            Throwable thr = result.error;
            // With no Throwable on the result, the failure is reported with null details.
            String failDetails = thr != null ? thr.getMessage() : null;
            CureStatHelper.statPatchFail(versionName, CureStatHelper.getPatchVersion(versionName), CureStatHelper.getPatchId(versionName), "2", failDetails);//更新过程中失败情况
        }
    }

    private void killSelf() {
        CureLog.info("CdoCureResultService", "app is background now, i can kill quietly");
        // Ends the current process at once; nothing after this call runs.
        Process.killProcess(Process.myPid());
    }

}
