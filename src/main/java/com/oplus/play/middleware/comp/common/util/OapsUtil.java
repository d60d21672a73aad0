package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

import ability.AbilityUtil;
import launch.LaunchHelper;
import log.Logger2;
import oaps.callback.ResultCallback;

public class OapsUtil {
    /**
     * Channel ids and keys come in pairs: the 0 entries are used by default and the 1 entries when
     * isAlternateChannel() is true.
     */
    private static final String OAPS_CHANNEL_CN_ID0 = "YOUR_OAPS_CHANNEL_ID_0";
    private static final String OAPS_CHANNEL_CN_ID1 = "YOUR_OAPS_CHANNEL_ID_1";

    // Key slots, also the AES key of the app store requests (app.download.CryptoUtil): 16 characters
    private static final String OAPS_KEY0 = "YOUR_OAPS_KEY_00";

    private static final String OAPS_KEY1 = "YOUR_OAPS_KEY_01";

    /**
     * oaps启动结果回调
     */
    private static final ResultCallback callback = new ResultCallback() {
        // One static callback instance is shared by every LaunchHelper request in this class.
        @Override public void handle(ResultCallback.Result result) {
            Logger2.info("OapsUtil", "oaps result " + result.getResponse());
        }
    };

    public static String getOapsChannelId() {
        String channelId = AbilityUtil.isAlternateChannel() ? OAPS_CHANNEL_CN_ID1 : OAPS_CHANNEL_CN_ID0;
        return channelId;
    }

    public static String getOapsKey() {
        String key = AbilityUtil.isAlternateChannel() ? OAPS_KEY1 : OAPS_KEY0;
        return key;
    }

    public static long getVersionCode(Context context, String pkgName) {
        long versionCode = -1;
        try {
            if (context == null) {
                // A null context falls back to the activity tracked by ActivityTracker. If none is
                // tracked either, the NullPointerException from the next line reaches the caller,
                // since only NameNotFoundException is caught.
                context = ActivityTracker.getCurrentActivity();
            }

            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            if (info != null) {
                // From API 28 getLongVersionCode also carries the major version in its high 32
                // bits; earlier systems only have the int versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // An absent package leaves versionCode at -1, so any required version of 0 or more
            // treats it as unsupported.
            Logger2.info("OapsUtil", "NameNotFoundException e=" + e.getMessage());
        }

        Logger2.info("OapsUtil", "versionCode=" + versionCode);
        return versionCode;
    }

    /**
     * 初始化第三方库，业务使用前完成即可
     */
    public static void initOaps() {
        String appId = getOapsChannelId();
        String appKey = getOapsKey();
        LaunchHelper.reportEvent(appId, appKey);
    }

    /**
     * 是否安装了版本不低于指定版本的应用市场
     * （依次检查 com.heytap.market、com.oppo.market、com.oneplus.market）
     */
    public static boolean isMarketSupported(Context context, long version) {
        // Packages are checked in order with an early return, so later ones are looked up only
        // when earlier ones are missing or too old. A version of -1 or lower always returns true,
        // because -1 >= -1 holds even when no market is installed.
        long versionCode1 = getVersionCode(context, "com.heytap.market");
        if (versionCode1 >= version) {
            return true;
        }
        long versionCode2 = getVersionCode(context, "com.oppo.market");
        if (versionCode2 >= version) {
            return true;
        }
        long versionCode3 = getVersionCode(context, "com.oneplus.market");
        if (versionCode3 >= version) {
            return true;
        }
        return false;
    }

    private static void startMarketActivity(Activity activity, Uri uri, String pkgName) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(pkgName);
            intent.setData(uri);
            // Request code 1000 lets the caller recognise the market's result in onActivityResult.
            // A missing target package raises ActivityNotFoundException, which is caught and only
            // printed.
            activity.startActivityForResult(intent, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 启动应用市场详情页
     */
    public static void openMarketDetail(Activity activity, String appPkg, String atdToken) {
        if (TextUtils.isEmpty(appPkg) || TextUtils.isEmpty(atdToken)) {
            return;
        }
        // 游戏中心的详情页链接
        String desPkg = "market://details?id=" + appPkg;
        // 跳转来源
        desPkg += "&caller=" + BaseApp.getInstance().getPackageName();
        desPkg += "&token=" + atdToken;

        desPkg += "&atd=true";
        // On API 29 and above the intent is pinned to one market package and below it to another.
        // No other package is tried if the chosen one is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startMarketActivity(activity, Uri.parse(desPkg), "com.heytap.market");
        } else {
            startMarketActivity(activity, Uri.parse(desPkg), "com.oppo.market");
        }
    }

    /**
     * 通过oaps打开市场详情页（oaps://mk/dt）
     */
    public static void requestOaps(Context context, String query) {
        LaunchHelper.builder().setContext(context).setCallback(callback).setParams("oaps://mk/dt?" + query).build().execute();
    }

    public static void checkAndOpenOaps(Context context, String packageName) {
        // LaunchHelper.isAvailable alone decides support. When it fails, only a warning is logged
        // and nothing is launched.
        if(LaunchHelper.isAvailable(context, packageName)) {
            LaunchHelper.builder().setContext(context).setPackageName(packageName).setCallback(callback).build().execute();
        } else {
            Logger2.warn("OapsUtil", "not support oaps:" + packageName);
        }
    }
}
