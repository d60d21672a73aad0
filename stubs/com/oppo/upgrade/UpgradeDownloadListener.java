package com.oppo.upgrade;

import com.oppo.upgrade.model.UpgradeInfo;

import java.io.File;

// Stand-in for the older upgrade SDK's named download listener; the short-named calls of b_2 reach these methods.
public interface UpgradeDownloadListener extends b_2 {

    void onStartDownload();

    void onPauseDownload();

    void onDownloadProgress(int curPos, long totalLength);

    void onDownloadFail(int errCode);

    void onDownloadSuccess(File apkFile);

    void onUpgradeCancel(UpgradeInfo upgradeInfo);

    @Override
    default void a(int progress, long total) {
        onDownloadProgress(progress, total);
    }

    @Override
    default void a() {
        onStartDownload();
    }

    @Override
    default void b() {
        onPauseDownload();
    }

    @Override
    default void a(File file) {
        onDownloadSuccess(file);
    }

    @Override
    default void a(int errorCode) {
        onDownloadFail(errorCode);
    }

    @Override
    default void a(com.oppo.upgrade.a.b_2 info) {
        onUpgradeCancel(info);
    }
}
