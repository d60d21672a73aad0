/*
 * Static, stateless helpers for app-wide queries: product-flavor flags, activity liveness, the
 * foreground process name, channel tagging of URLs, package version signatures, launcher icons,
 * shared user ids, permission checks, the default memory file cache and the build config. The
 * flavor, cache and build-config helpers cast AppContext.getInstance() to the interface they need.
 * The application object must therefore implement IModuleProxy, ModuleApp or PlatformAppCallback
 * respectively, or a ClassCastException follows.
 */
package com.oppo.cdo.module;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.nearme.cache.Cache;
import com.nearme.module.app.ModuleApp;
import com.oppo.cdo.module.util.DownloadxRefUtil;

import app.util3.AppContext;

import java.io.File;
import java.util.List;

import platform.BuildConfig;
import platform.PlatformAppCallback;

public class AppUtil {
    /**
     * System permission names passed to AppContext.hasPermission by the three has...Permission
     * helpers below.
     */
    public static final String PERMISSION_INSTALL_PACKAGE = "android.permission.INSTALL_PACKAGES";
    public static final String PERMISSION_DELETE_PACKAGES = "android.permission.DELETE_PACKAGES";
    public static final String PERMISSION_MOVE_PACKAGE = "android.permission.MOVE_PACKAGE";
    public static final String DEFAULT_CACHE_KEY = "default";

    public static boolean isMarket() {
        return ((IModuleProxy) (AppContext.getInstance())).getProductFlavor().isMarket();
    }

    public static boolean isGameCenter() {
        return ((IModuleProxy) (AppContext.getInstance())).getProductFlavor().isGamecenter();
    }

    public static boolean isRealme() {
        return ((IModuleProxy) (AppContext.getInstance())).getProductFlavor().isBrandR();
    }

    /**
     * Null and finishing activities count as destroyed. isDestroyed() exists only from API 17, so
     * on older releases an unfinished activity is reported as alive.
     */
    public static boolean isDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }

    /**
     * 获取top App
     */
    public static String getForegroundApp(Context context) {
        // Returns the process name of the first listed process with foreground importance. It
        // returns null when the list is null, holds no such entry, or the query throws.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String appendChannelToUrl(String url, String ch) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ch)) {
            Uri uri = Uri.parse(url);
            String ref = uri.getQueryParameter("ref");
            if (TextUtils.isEmpty(ref)) {
                Uri.Builder uribBuilder = uri.buildUpon();
                uribBuilder.appendQueryParameter("ref", DownloadxRefUtil.get(ch));
                url = uribBuilder.toString();
            }
        }

        return url;
    }

    public static String getAccountAppCode() {
        // Returns "1" when the isMarket flavor flag is set, otherwise "1001".
        return isMarket() ? "1" : "1001";
    }

    /**
     * Builds "versionCode_lastUpdateTime_apkFileModifiedTime", e.g. "12_500_600", so a change in
     * any part changes the string. A null package gives an empty string. If reading the APK file
     * fails, the last part stays 0, as it does when File.lastModified finds no file.
     */
    public static String getApkStatus(PackageInfo pkg) {
        if (pkg == null) {
            return "";
        }
        long storageLastModifyTime = 0l;
        try {
            String path = pkg.applicationInfo.sourceDir;
            File f = new File(path);
            storageLastModifyTime = f.lastModified();
        } catch (Throwable ignored) {
        }

        return pkg.versionCode + "_" + pkg.lastUpdateTime + "_" + storageLastModifyTime;
    }

    public static int getLaunchIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static Bitmap getLaunchLargeIcon(Context context) {
        // Bitmap icons are returned directly; adaptive or vector icons are drawn into a new bitmap.
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Drawables with no intrinsic size report -1, which is raised to 1 because createBitmap
        // rejects sizes of zero or less.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    public static IProductFlavor getProductFlavor() {
        return ((IModuleProxy) (AppContext.getInstance())).getProductFlavor();
    }

    public static boolean isOnePlus() {
        return ((IModuleProxy) (AppContext.getInstance())).getProductFlavor().isBrandP();
    }

    public static boolean isOnePlusMarket() {
        // True only when both the isBrandP flag and the isMarket flag are set.
        return ((IModuleProxy) (AppContext.getInstance())).getProductFlavor().isBrandP() && isMarket();
    }

    /**
     * 判断是否海外区域
     */
    public static boolean isOversea() {
        return AppContext.isOversea();
    }

    /**
     * @return get shared user id by package name
     */
    public static String getSharedUserId(Context context, String packageName) {
        // Stays an empty string when the lookup throws, for example for a package that is not
        // installed. An installed package without a shared user id yields null.
        String sharedUserId = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) {
                sharedUserId = pi.sharedUserId;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return sharedUserId;
    }

    public static boolean hasInstallPKGPermission(Context context) {
        return AppContext.hasPermission(context, AppUtil.PERMISSION_INSTALL_PACKAGE);
    }

    public static boolean hasDeletePKGPermission(Context context) {
        return AppContext.hasPermission(context, AppUtil.PERMISSION_DELETE_PACKAGES);
    }

    public static boolean hasMovePKGPermission(Context context) {
        return AppContext.hasPermission(context, AppUtil.PERMISSION_MOVE_PACKAGE);
    }

    public static Cache getDefaultCache() {
        // Gets the memory file cache registered under DEFAULT_CACHE_KEY from the application's
        // cache service.
        return ((ModuleApp) (AppContext.getInstance())).getCacheService().getMemoryFileCache(DEFAULT_CACHE_KEY);
    }

    public static BuildConfig getBuildConfig() {
        return ((PlatformAppCallback) (AppContext.getInstance())).getBuildConfig();
    }
}
