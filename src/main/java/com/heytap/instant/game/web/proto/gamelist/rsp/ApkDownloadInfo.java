package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

/**
 * The ids of the APK games to download.
 */
public class ApkDownloadInfo {
    @Tag(1)
    private String appIds;

    public String getAppIds() {
        return appIds;
    }
}
