/*
 * Collects small app-environment lookups: a relative day label for a timestamp, the app id picked
 * per device by AppTypeUtils from the three public id fields declared here, the AppCode integer
 * from the app's manifest metadata, and which package from a fixed list reports a nonzero version
 * code. Methods that need a context take it from BaseApp.getInstance(), and no state is kept
 * besides the id fields.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.nearme.play.app.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * <p>游戏应用信息工具
 */
public class AppInfoUtils {

    /**
     * findUserCenterApp checks these in array order, so an earlier entry wins when more than one
     * is installed.
     */
    private static final String[] userCenterPackages = {
            "com.oppo.usercenter", "com.oplus.vip", "com.heytap.usercenter",
    };

    /**
     * True on API level 33 and above.
     */
    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * AppTypeUtils.getAppIdByEnvironment reads these three values; they are public and non-final,
     * so any caller can change which id is reported.
     */
    public static int primaryId = 2001;
    public static int secondaryId = 4501;
    public static int tertiaryId = 3501;

    /**
     * 从timeMillis毫秒获取相对应的显示标签
     */
    public static String getDayLabel(long timeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar dayTarget = Calendar.getInstance();
        dayTarget.setTimeInMillis(timeMillis);
        String dayName = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Only dates in the current calendar year get a label, because DAY_OF_YEAR is compared
        // directly; the last day of the previous year seen on the first day of a year gives null,
        // not "yesterday".
        if (today.get(Calendar.YEAR) == dayTarget.get(Calendar.YEAR)) {
            // Example: today is day 100 and the target is day 99, so dayDif is 1 and "yesterday"
            // is returned; day 101 gives -1 and "tomorrow".
            int dayDif = today.get(Calendar.DAY_OF_YEAR) - dayTarget.get(Calendar.DAY_OF_YEAR);
            switch (dayDif) {
                case -1: {
                    dayName = "tomorrow";
                    dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    break;
                }
                case 0: {
                    dayName = "today";
                    dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    break;
                }
                case 1: {
                    dayName = "yesterday";
                    dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    break;
                }
                default: {
                    dayName = null;
                    break;
                }
            }
        } else {
            dayName = null;
        }
        // Any target more than one day away returns null.
        if (!TextUtils.isEmpty(dayName)) {
            return dayName;
        } else {
            return null;
        }
    }


    /**
     * 获取相对应的App id
     *
     * @return 相对应App id
     */
    public static int getAppId() {
        return AppTypeUtils.getAppIdByEnvironment();
    }

    /**
     * 获取 APP CODE
     *
     * @return AppCode
     */
    public static int getAppCode() {
        int appCode = 0;
        try {
            ApplicationInfo appInfo = BaseApp.getInstance().getPackageManager().getApplicationInfo(
                    BaseApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // A failed package lookup, or a manifest with no metadata bundle, throws into the
            // catch and leaves 0; a missing AppCode key also yields 0 because Bundle.getInt
            // defaults to 0.
            appCode = appInfo.metaData.getInt("AppCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appCode;
    }

    /**
     * 遍历已知列表，检测是否安装了用户中心
     *
     * @return 找到的包名和versionCode
     */
    public static Pair<String, Integer> findUserCenterApp() {
        for (int i = 0; i < userCenterPackages.length; i++) {
            // 判断包名列表中的apk versionCode是否存在
            int versionCode = ApkInfoHelper.getVersionCode(BaseApp.getInstance(), userCenterPackages[i]);
            // A version code of 0 is treated as meaning the package is not installed.
            if (versionCode != 0) {
                return new Pair<>(userCenterPackages[i], versionCode);
            }
        }
        // Null when no listed package reported a nonzero version code.
        return null;
    }

    public static String getProductCode() {
        return "59";
    }
}
