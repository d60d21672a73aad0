/*
 * Checks AbilityUtil.isUpgradeEnabled() before each of the three upgrade requests and passes
 * enabled ones to UpgradeServiceLauncher; any exception is logged and printed, and never reaches
 * the caller.
 */
package com.nearme.play.feature.selfupgrade;

import android.content.Context;

import log.Logger2;
import ability.AbilityUtil;

public class UpgradeHelper {

    /**
     * path becomes the extra.file value of command 12, and in UpgradeMonitorServiceNormal an empty
     * path ends the work before any check starts.
     */
    public static void checkUpgradeAuto(Context context, String path) {
        try {
            if(AbilityUtil.isUpgradeEnabled()) {
                UpgradeServiceLauncher.launchAutoCheck(context, path);
            }
        } catch (Exception e) {
            Logger2.error("UpgradeHelper", "checkUpgradeAuto error");
            e.printStackTrace();
        }
    }

    public static void checkUpgradeManual(Context context, String path) {
        try {
            if(AbilityUtil.isUpgradeEnabled()) {
                UpgradeServiceLauncher.launchManualCheck(context, path);
            }
        } catch (Exception e) {
            Logger2.error("UpgradeHelper", "checkUpgradeManual error");
            e.printStackTrace();
        }
    }

    public static void showDownloadDialog(Context context) {
        try {
            if(AbilityUtil.isUpgradeEnabled()) {
                UpgradeServiceLauncher.launchShowDialog(context);
            }
        } catch (Exception e) {
            Logger2.error("UpgradeHelper", "showDownloadDialog error");
            e.printStackTrace();
        }
    }

}
