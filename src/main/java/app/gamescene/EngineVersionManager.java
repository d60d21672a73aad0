/*
 * Holds engine update info in a static cache and returns its fields, with fixed fallback values
 * while the cache is empty. The cache is filled from a saved JSON preference or through
 * setVersionInfo. checkNeedUpdate loads the cache lazily from the preference. saveVersionInfo
 * writes the cache back and sets a flag that makes checkNeedUpdate return false for the rest of
 * the process.
 */
package app.gamescene;

import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.common.EnginerVersionInfo;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import app.util.JsonUtils;

public class EngineVersionManager {

    private static EnginerVersionInfo versionInfo;

    private static boolean updated;

    public static String getEncryptMethod() {
        if (versionInfo == null) {
            return "ea3474bfa0930c49de407927813c1a1d";
        }
        return versionInfo.getEnceryMethod();
    }

    /**
     * Re-reads and parses the preference on every call and replaces the cache with the result.
     * When nothing is stored, it returns a fixed default and leaves the cache as it was.
     */
    public static String fetchVersionSize() {
        String resultStr = QuickGamePrefs.getUpdateInstantPlatform(BaseApp.getInstance());
        if (TextUtils.isEmpty(resultStr)) {
            return "34.6";
        }
        versionInfo = JsonUtils.fromJson(resultStr, EnginerVersionInfo.class);
        return versionInfo.getSize();
    }

    public static String getDownloadLink() {
        if (versionInfo == null) {
            return "https://download.example/apk/201907/23/2bc335ba3b626fd513a5e7b57c63af0d.apk";
        }
        return versionInfo.getDownLoadLink();
    }

    public static String getLatestVersion() {
        if (versionInfo == null) {
            return "1045";
        }
        return versionInfo.getLatestVerson();
    }

    /**
     * Returns true when info is rejected (null, or any of its four fields empty) and keeps the old
     * cache. Returns false after storing it. saveVersionInfo relies on this meaning.
     */
    public static boolean setVersionInfo(EnginerVersionInfo info) {
        if (info == null || TextUtils.isEmpty(info.getDownLoadLink()) || TextUtils.isEmpty(info.getEnceryMethod())
                || TextUtils.isEmpty(info.getLatestVerson()) || TextUtils.isEmpty(info.getSize())) {
            return true;
        }
        versionInfo = info;
        return false;
    }

    public static boolean checkNeedUpdate() {
        if (versionInfo == null) {
            String resultStr = QuickGamePrefs.getUpdateInstantPlatform(BaseApp.getInstance());
            if (TextUtils.isEmpty(resultStr)) {
                return false;
            }
            versionInfo = JsonUtils.fromJson(resultStr, EnginerVersionInfo.class);
        }
        if (versionInfo == null || updated) {
            return false;
        }
        return versionInfo.isNeedUpdate();
    }

    public static void saveVersionInfo() {
        if (setVersionInfo(versionInfo)) {
            return;
        }
        QuickGamePrefs.setUpdateInstantPlatform(BaseApp.getInstance(), JsonUtils.toJson(versionInfo));
        updated = true;
    }

}
