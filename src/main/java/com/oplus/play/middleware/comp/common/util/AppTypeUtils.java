/*
 * Chooses the app id from the device brand, and checks whether a package is installed using the
 * package manager of the activity that ActivityTracker reports as current.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

public class AppTypeUtils {

    /**
     * 根据设备类型获取相对应的App id
     *
     * @return 相对应App id
     */
    public static int getAppIdByEnvironment() {

        final int appId;
        // The Realme check runs first, so a device that matches both checks gets secondaryId.
        if (BrandUtil.isRealme()) {
            appId = AppInfoUtils.secondaryId;
        } else if (RomInfo.isOnePlusDevice(BaseApp.getInstance())) {
            appId = AppInfoUtils.tertiaryId;
        } else {
            appId = AppInfoUtils.primaryId;
        }
        return appId;
    }

    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // A null current activity or an unknown package name both land in the catch, so any lookup
        // failure reports the package as not installed.
        try {
            PackageInfo info = ActivityTracker.getCurrentActivity().getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (Exception e) {
            return false;
        }

    }
}
