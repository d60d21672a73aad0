// Stand-in for the TBL web view SDK's internal core-file manager (named GameDtoMapper where TBLSdk uses it): no TBL core is installed in this build.
package tblcore;

import android.os.Build;
import android.os.Process;

/**
 * The installed and downloaded TBL core files. There are none, so every check of a core fails
 * and web views use the system WebView.
 */
public class GameDtoMapper {

    private static volatile String apkPath;
    private static volatile String apkUrl;
    private static volatile boolean sharedMode;

    public static int getInstalledCoreVersion() {
        return 0;
    }

    public static boolean hasNewCore() {
        return false;
    }

    public static int getNewCoreVersion() {
        return 0;
    }

    public static boolean isNewCoreValid() {
        return false;
    }

    public static boolean coreExists() {
        return false;
    }

    public static boolean isVersionSupported() {
        return false;
    }

    public static boolean isCoreComplete() {
        return false;
    }

    public static boolean checkSecondaryCore() {
        return false;
    }

    /**
     * Nothing is installed, so there is nothing to clear.
     */
    public static void clearCoreFiles() {
    }

    /**
     * Whether this process runs 64-bit code, or null before API 23 where it cannot be told.
     */
    public static Boolean is64BitRuntime() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return Process.is64Bit();
    }

    public static boolean canInitWithoutProcessName() {
        return false;
    }

    public static boolean isPreInitDisabled() {
        return false;
    }

    public static void enableSharedMode() {
        sharedMode = true;
    }

    /**
     * Kept as the place a core would be installed from.
     */
    public static void setApkPath(String path) {
        apkPath = path;
    }

    /**
     * Kept as the place a core would be downloaded from.
     */
    public static void setApkUrl(String url) {
        apkUrl = url;
    }
}
