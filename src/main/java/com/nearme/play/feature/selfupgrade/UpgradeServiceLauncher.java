/*
 * Builds the intents for the upgrade service and routes them by API level: on Android O and later
 * they go to UpgradeMonitorServiceForO, and on earlier versions to UpgradeMonitorServiceNormal's
 * job queue. Callers choose a command with the extra.cmd value (12 automatic check, 13 manual
 * check, 10 dialog), and the same API test decides which class receives the external download
 * listener.
 */
package com.nearme.play.feature.selfupgrade;

import android.content.Context;
import android.content.Intent;

import com.heytap.upgrade.e_2;

public class UpgradeServiceLauncher {

    /**
     * Starts with the Normal class and switches to the ForO class when isOreoOrLater() is true.
     */
    public static Intent getServiceIntent(Context context) {
        Intent i = new Intent(context.getApplicationContext(), UpgradeMonitorServiceNormal.class);
        if (isOreoOrLater()) {
            i = new Intent(context.getApplicationContext(), UpgradeMonitorServiceForO.class);
        }
        return i;
    }

    public static boolean isOreoOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }


    public static void setDownloadListener(e_2 downloadListener) {
        if (isOreoOrLater()) {
            UpgradeMonitorServiceForO.setExternalListener(downloadListener);
        } else {
            UpgradeMonitorServiceNormal.setUpgradeListener(downloadListener);
        }
    }

    public static void launchAutoCheck(Context context, String path) {
        Intent i = getServiceIntent(context);
        i.putExtra("extra.cmd", 12);
        i.putExtra("extra.file", path);
        dispatchIntent(context, i);
    }

    public static void launchManualCheck(Context context, String path) {
        Intent i = getServiceIntent(context);
        i.putExtra("extra.cmd", 13);
        i.putExtra("extra.file", path);
        dispatchIntent(context, i);
    }

    /**
     * Uses the same API test as getServiceIntent, so an intent built there always reaches the
     * class it names.
     */
    public static void dispatchIntent(Context context, Intent intent) {
        if (isOreoOrLater()) {
            UpgradeMonitorServiceForO.startServiceCompat(context, intent);
        } else {
            UpgradeMonitorServiceNormal.enqueueUpgradeWork(context, intent);
        }
    }

    public static void launchShowDialog(Context context) {
        Intent i = getServiceIntent(context);
        i.putExtra("extra.cmd", 10);
        dispatchIntent(context, i);
    }

    public com.heytap.upgrade.e_2 getDownloadListener() {
        if (isOreoOrLater()) {
            UpgradeMonitorServiceForO upgradeMonitorServiceForO = new UpgradeMonitorServiceForO();
            return upgradeMonitorServiceForO.getDownloadListener();
        } else {
            UpgradeMonitorServiceNormal upgradeMonitorServiceNormal = new UpgradeMonitorServiceNormal();
            return upgradeMonitorServiceNormal.getDownloadListener();
        }
    }

}
