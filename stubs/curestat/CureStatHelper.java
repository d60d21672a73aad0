// Stand-in for the hot-fix statistics helper: keeps the installed patch of each app version in preferences and logs the install results, uploading nothing.
package curestat;

import android.content.SharedPreferences;
import android.util.Log;

import app.util3.AppContext;

public final class CureStatHelper {

    private static final String TAG = "CureStatHelper";
    private static final String PREFS = "cure_info";

    private CureStatHelper() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, 0);
    }

    /**
     * Records that the patch of this version is installed.
     */
    public static void saveCureInfo(String versionName, int versionCode, String patchVersion) {
        prefs().edit()
                .putInt("version_code_" + versionName, versionCode)
                .putString("patch_version_" + versionName, patchVersion)
                .apply();
    }

    public static String getPatchVersion(String versionName) {
        return prefs().getString("patch_version_" + versionName, "");
    }

    /**
     * No patch loader runs, so no patch brings an id: always empty.
     */
    public static String getPatchId(String versionName) {
        return "";
    }

    public static void statPatchSuccess(String patchVersion, String patchId) {
        Log.i(TAG, "patch success: version " + patchVersion + ", id " + patchId);
    }

    public static void statPatchFail(String versionName, String patchVersion, String patchId, String code, String details) {
        Log.w(TAG, "patch fail " + code + ": app " + versionName + ", version " + patchVersion + ", id " + patchId
                + ": " + details);
    }
}
