/*
 * Handles package-added and package-removed broadcasts. When a package in GameDownloadManager's
 * download cache is installed, it reports a download event with that entry's app id and marks the
 * install as successful. When any package is removed, it resets that package's download state.
 */
package com.oplus.play.middleware.comp.common.feature.apkdownload.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.callback2.GameDownloadManager;

import log.Logger2;

public class GameDownloadInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.log("ApkGameInstallRecord", "GameDownloadInstallReceiver action=" + intent.getAction());
        // getAction() is called outside the try blocks, so the intent must carry an action.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // Failures such as a missing data string or a missing cache entry are caught and
            // ignored.
            try {
                // data string is "package:<pkgName>"
                String pkgName = intent.getDataString().substring(8);
                // Installs of packages missing from the download cache are ignored.
                if (GameDownloadManager.getInstance().getGamesDownloadCache().containsKey(pkgName)){
                    GameDownloadManager.getInstance().reportDownloadEvent(
                            1,GameDownloadManager.getInstance().getGamesDownloadCache().get(pkgName).getAppid());
                    //安装成功
                    GameDownloadManager.getInstance().onInstallSuccess(pkgName,true);
                }
            } catch (Exception e) {

            }
        }
        // This is a separate check, not an else branch, so each action is tested on its own.
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            try {
                // Strips the 8-character "package:" prefix, so "package:com.example.game" becomes
                // "com.example.game". The reset runs whether or not the package is cached.
                String pkgName = intent.getDataString().substring(8);
                //卸载成功，重置状态
                GameDownloadManager.getInstance().resetDownloadState(pkgName);
            } catch (Exception ex) {

            }
        }
    }

}
