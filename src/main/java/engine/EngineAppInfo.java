package engine;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.oplus.quickgame.sdk.engine.utils.a_2;

/**
 * What the SDK reads of the game engine app: whether it is installed, and its version.
 */
public class EngineAppInfo {

    /**
     * The engine's version name, or null while it is not installed.
     */
    public static String appIdOf(Context context) {
        PackageInfo info = engineInfo(context);
        return info != null ? info.versionName : null;
    }

    /**
     * The engine's version code, or -1 while it is not installed.
     */
    public static int versionCodeOf(Context context) {
        PackageInfo info = engineInfo(context);
        return info != null ? info.versionCode : -1;
    }

    public static boolean installedOf(Context context) {
        return a_2.f(a_2.k(context));
    }

    private static PackageInfo engineInfo(Context context) {
        if (!installedOf(context)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(a_2.k(context), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
