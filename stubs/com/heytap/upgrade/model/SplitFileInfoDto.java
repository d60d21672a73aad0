package com.heytap.upgrade.model;

import java.util.List;

// Stand-in for the upgrade SDK's split-APK file entry: name, MD5, size and download addresses.
public class SplitFileInfoDto {

    private String splitName;
    private String md5;
    private long size;
    private List<String> downUrls;

    public String getSplitName() {
        return splitName;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    /**
     * The address for the given try; tries past the last address reuse it.
     */
    public String getDownUrl(int retryTime) {
        if (downUrls == null || downUrls.isEmpty()) {
            return null;
        }
        return downUrls.get(Math.min(retryTime, downUrls.size() - 1));
    }
}
