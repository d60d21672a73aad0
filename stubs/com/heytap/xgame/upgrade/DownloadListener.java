// Stand-in for the engine upgrade SDK's DownloadListener: hears how an upgrade download goes.
package com.heytap.xgame.upgrade;

import com.heytap.xgame.upgrade.model.UpgradeInfo;

import java.io.File;

public interface DownloadListener {

    void onStartDownload();

    void onUpgradeCancel(UpgradeInfo upgradeInfo);

    void onPauseDownload();

    void onUpdateDownloadProgress(int percent, long speed);

    void onDownloadFail(int errCode);

    void onDownloadSuccess(File file);
}
