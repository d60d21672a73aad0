package app.util3;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

import app.util.ProcessInfo;
import log.Logger2;

/**
 * The application context and the app's own package facts (version, region, debuggable), for code
 * that has no context at hand.
 */
public class AppContext {

    /**
     * Set once the user has agreed to the privacy statement.
     */
    private static volatile boolean enabled;

    private static volatile Application application;

    private AppContext() {
    }

    /**
     * The running application, asked of the framework once and then kept.
     */
    public static Context getContext() {
        if (application == null) {
            try {
                Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication");
                method.setAccessible(true);
                application = (Application) method.invoke(null);
            } catch (Exception e) {
                Logger2.error("AppContext", "no application: " + e);
            }
        }
        return application;
    }

    public static Context get() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getInstance() {
        return getContext();
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * The installed version code, or -1 when the package manager does not know it.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : -1;
    }

    /**
     * The installed version name, such as "7.3.0", or "" when the package manager does not know it.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getClientVersion(Context context) {
        return getVersionCode(context);
    }

    /**
     * The last part of the user agent: the app's version name.
     */
    public static String getUaSuffix(Context context) {
        return getAppVersion(context);
    }

    /**
     * The country the device is set to, upper case, such as "CN".
     */
    public static String getRegion() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }

    /**
     * What follows the language tag in the locale header: the region.
     */
    public static String getExtraInfo() {
        return getRegion();
    }

    public static boolean isOversea() {
        return !"CN".equals(getRegion());
    }

    /**
     * Added to ids that must differ between the app's builds: empty for the release build.
     */
    public static String getIdSuffix() {
        return isDebuggable() ? "debug" : "";
    }

    public static boolean isDebuggable() {
        Context context = getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getCurrentProcessName(Context context) {
        String name = ProcessInfo.getProcessName();
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
