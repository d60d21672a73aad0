/*
 * Decides whether the standalone engine package com.heytap.xgame is used, and keeps a per-day
 * counter of install-dialog shows in a preference store. initNewEngineFlag computes and caches the
 * flag. isUseNewEngine also rechecks that the package is still installed, so removing it after
 * init gives false. Counter keys end in today's yyMMdd string, so each day starts from 0.
 */
package app.battle.bridge;

import android.content.Context;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.PackageInstallChecker;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

import log.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XGamePublishManager {
    /**
     * Opened on the first getPreference call and reused after that.
     */
    private static IPreference preference;
    /**
     * Stays false until initNewEngineFlag runs.
     */
    private static boolean useNewEngine = false;


    /**
     * The key ends in six digits of year, month and day, so the first read on a new day finds no
     * key and returns the default 0.
     */
    public static int getInstallDialogShowTimes() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");

        return (int) getPreference()
                .getValueOrDefault("key_sp_xgame_install_dialog_show_time" + sdf.format(date), IPreference.DataType.INTEGER, 0);
    }

    private static IPreference getPreference() {
        if (preference == null) {
            preference = PreferenceProvider.getPreference("SP_XGAME_PUBLISH_GUIDE");
        }
        return preference;
    }


    public static void initNewEngineFlag(Context context) {
        useNewEngine = checkNewEngineAvailable();
        // Also stored as the last-used flag through QuickGamePrefs.
        QuickGamePrefs.setLastUseNewEngineFlag(context, useNewEngine);
    }


    public static boolean isUseNewEngine() {
        return useNewEngine && PackageInstallChecker.isPackageInstalled(BaseApp.getInstance(), "com.heytap.xgame");

    }


    /**
     * 检查新引擎是否已安装，且满足 imei 段、android 版本黑名单和机型黑名单的条件
     */
    private static boolean checkNewEngineAvailable() {
        // Checks run in order: the package must be installed, the IMEI must be in range, and
        // neither the Android version nor the phone model may be blacklisted. Only when all four
        // pass does this return true.
        if (!PackageInstallChecker.isPackageInstalled(BaseApp.getInstance(), "com.heytap.xgame")) {
            Logger2.info("XGamePublishManager", "open : new engine is not installed");
            return false;
        }

        CommonConfigUtil.XGameOperation operation = CommonConfigUtil.XGameOperation.OPEN;
        boolean imeiConditionInRange = CommonConfigUtil.isImeiInRange(operation);
        if (imeiConditionInRange) {
            Logger2.info("XGamePublishManager", "open : is in imei range");
            boolean androidVerCheckInBlackList = CommonConfigUtil.isAndroidVersionBlacklisted(operation);
            if (androidVerCheckInBlackList) {
                Logger2.info("XGamePublishManager", "open : is in androidver black list");
                return false;
            } else {
                Logger2.info("XGamePublishManager", "open : is not in androidver black list");
            }
            boolean phoneModelCheckInBlackList = CommonConfigUtil.isPhoneModelBlacklisted(operation);
            if (phoneModelCheckInBlackList) {
                Logger2.info("XGamePublishManager", "open : is in phone black list");
                return false;
            } else {
                Logger2.info("XGamePublishManager", "open : is not in phone black list");
            }
            Logger2.info("XGamePublishManager", "isUseNewEngine");
            return true;
        } else {
            Logger2.info("XGamePublishManager", "open : is not in imei range");
            return false;
        }
    }

    /**
     * Writes only today's key; counts stored under earlier days' keys stay in the store.
     */
    public static void setInstallDialogShowTimes(int count) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        getPreference().put("key_sp_xgame_install_dialog_show_time" + sdf.format(date), count);
    }

}
