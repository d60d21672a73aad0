// Stand-in for the engine upgrade SDK's UpgradeManager: there is no upgrade server, so a check finds no new version and a download fails.
package com.heytap.xgame.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks for and downloads a new version of the engine app. Listeners are called on the main
 * thread.
 */
public class UpgradeManager {

    /** Download failure code when there is nothing to download. */
    private static final int ERROR_NO_UPGRADE = 20;

    private static UpgradeManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CheckListener checkListener;

    private DownloadListener downloadListener;

    private UpgradeManager() {
    }

    public static synchronized UpgradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public void setCheckListener(CheckListener listener) {
        checkListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Reports the start of the check, then that no new version was found.
     */
    public void checkUpgrade(final int type, String packageName) {
        final CheckListener listener = checkListener;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartCheck(type);
                listener.onCompleteCheck(type, false, null);
            }
        });
    }

    /**
     * No check has found a version, so the download fails at once.
     */
    public void startDownload() {
        final DownloadListener listener = downloadListener;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFail(ERROR_NO_UPGRADE);
            }
        });
    }

    /**
     * No download runs; this only drops the download listener.
     */
    public void cancelDownload() {
        downloadListener = null;
    }
}
