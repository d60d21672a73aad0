// Stand-in for the TBL web view SDK's internal process helper (named AccountManager where TBLSdk uses it): tells the app's processes apart.
package tblcore;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

/**
 * The main process has the package's name; the app's other processes are named
 * package + ":" + suffix.
 */
public class AccountManager {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * Logging is on for debuggable builds of the app.
     */
    public static boolean isLogEnabled(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * The name of this process, or null when it cannot be told.
     */
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        if (application == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static boolean isMainProcess(String processName) {
        return application != null && application.getPackageName().equals(processName);
    }

    public static boolean isSubProcess(String processName) {
        return application != null && processName != null
                && processName.startsWith(application.getPackageName() + ":");
    }

    /**
     * A sub process may take the secondary role when the core says so.
     */
    public static boolean isSecondaryCandidate(String processName) {
        return isSubProcess(processName);
    }

    /**
     * Would point the app's class loader at the core; there is no core in this build.
     */
    public static void hookClassLoader(Application app) {
    }
}
