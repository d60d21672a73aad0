/*
 * Reads the game-engine DownloadInfo that EngineUpgradeManager caches as JSON in QuickGamePrefs,
 * to label the download size and to offer the upgrade prompt once until resetPrompt. Each read
 * re-parses the prefs into cachedInfo, and markPrompted writes cachedInfo back, so a read should
 * run first.
 */
package engine.upgrade;

import android.text.TextUtils;

import com.cdo.oaps.api.download.DownloadStatus;
import com.nearme.play.app.App;
import com.nearme.play.feature.selfupgrade.UpgradeUtils;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import oaps.download.DownloadInfo;
import app.util.JsonUtils;

/**
 * 新引擎升级帮助类
 */
public class NewEngineUpgradeHelper {
    /**
     * Static, so it lasts for the process; once markPrompted sets it, isUpdateAvailable returns
     * false.
     */
    private static boolean promptShown = false;
    private static DownloadInfo cachedInfo;

    public static String getUpdateSizeText() {
        String json = QuickGamePrefs.getUpdateNewEngine(App.getInstance2().getApplicationContext());
        // The fixed label is returned when nothing is cached or parsing yields null.
        if (TextUtils.isEmpty(json)) return "34.6MB";
        cachedInfo = JsonUtils.fromJson(json, DownloadInfo.class);
        if (cachedInfo == null) return "34.6MB";
        return UpgradeUtils.formatFileSize(cachedInfo.getTotalLength());
    }

    public static boolean isUpdateAvailable() {
        String json = QuickGamePrefs.getUpdateNewEngine(App.getInstance2().getApplicationContext());
        if (TextUtils.isEmpty(json)) return false;
        cachedInfo = JsonUtils.fromJson(json, DownloadInfo.class);
        return cachedInfo != null
                && !promptShown
                && cachedInfo.getStatus() == DownloadStatus.UPDATE.index();
    }

    public static void resetPrompt() {
        promptShown = false;
    }

    public static void markPrompted() {
        QuickGamePrefs.setUpdateNewEngine(App.getInstance2().getApplicationContext(), JsonUtils.toJson(cachedInfo));
        promptShown = true;
    }
}
