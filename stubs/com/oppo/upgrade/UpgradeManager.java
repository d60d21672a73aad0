package com.oppo.upgrade;

import android.content.Context;
import android.util.Log;

import com.oppo.upgrade.model.UpgradeInfo;

import java.io.File;

// Stand-in for the older upgrade SDK's manager: asks no server and reports that no new version exists, unless a test offers one.
public class UpgradeManager {

    private static UpgradeManager sInstance;

    private CheckUpgradeListener checkListener;
    private int lastUpgradeType;
    private File lastDir;
    private UpgradeInfo offered;

    public static synchronized UpgradeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpgradeManager();
        }
        return sInstance;
    }

    public void setCheckUpgradeListener(CheckUpgradeListener listener) {
        checkListener = listener;
    }

    /**
     * Only a test calls this: the checks from now on find this upgrade (null: none again).
     */
    public void offerUpgrade(UpgradeInfo info) {
        offered = info;
    }

    /**
     * The listener hears that the check started and found no upgrade, or the one a test offered.
     */
    public void checkUpgrade(int upgradeType, File dir) {
        lastUpgradeType = upgradeType;
        lastDir = dir;
        if (checkListener != null) {
            checkListener.onStartCheck(upgradeType);
            checkListener.onCompleteCheck(upgradeType, offered != null, offered);
        }
    }

    public void retryCheck() {
        checkUpgrade(lastUpgradeType, lastDir);
    }

    /**
     * The upgrade found by the checks: none, unless a test offered one.
     */
    public UpgradeInfo getUpgradeInfo() {
        return offered;
    }

    /**
     * With no upgrade found there is nothing to download, so no download starts.
     */
    public boolean startDownload() {
        return false;
    }

    public void cancelUpgrade() {
    }

    public boolean isDownloading() {
        return false;
    }

    /**
     * Statistics events stay local: the event id is only logged.
     */
    public void uploadEvent(String eventId) {
        Log.d("upgrade", "event " + eventId);
    }
}
