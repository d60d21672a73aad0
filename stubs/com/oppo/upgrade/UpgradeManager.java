package com.oppo.upgrade;

import android.content.Context;
import android.util.Log;

import com.oppo.upgrade.model.UpgradeInfo;

import java.io.File;

// Stand-in for the older upgrade SDK's manager: asks no server and reports that no new version exists.
public class UpgradeManager {

    private static UpgradeManager sInstance;

    private CheckUpgradeListener checkListener;
    private int lastUpgradeType;
    private File lastDir;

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
     * The listener hears that the check started and found no upgrade.
     */
    public void checkUpgrade(int upgradeType, File dir) {
        lastUpgradeType = upgradeType;
        lastDir = dir;
        if (checkListener != null) {
            checkListener.onStartCheck(upgradeType);
            checkListener.onCompleteCheck(upgradeType, false, null);
        }
    }

    public void retryCheck() {
        checkUpgrade(lastUpgradeType, lastDir);
    }

    /**
     * The upgrade found by the last check; none is ever found here.
     */
    public UpgradeInfo getUpgradeInfo() {
        return null;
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
