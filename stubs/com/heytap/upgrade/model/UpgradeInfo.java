package com.heytap.upgrade.model;

import java.util.List;

// Stand-in for the upgrade SDK's upgrade info: version, flag, notes and the files to download.
public class UpgradeInfo {

    public int upgradeFlag;
    public int versionCode;
    public String versionName;
    public String upgradeComment;
    private String md5;
    private long apkFileSize;
    private List<SplitFileInfoDto> splitFileList;

    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    /**
     * Flag 3 means there is no upgrade.
     */
    public boolean isUpgradeAvailable() {
        return upgradeFlag != 3;
    }

    public String getMd5() {
        return md5;
    }

    public long getApkFileSize() {
        return apkFileSize;
    }

    public List<SplitFileInfoDto> getSplitFileList() {
        return splitFileList;
    }

    /**
     * The bytes to download: the split files together, or else the whole APK.
     */
    public long getDownloadFileSize() {
        if (splitFileList == null || splitFileList.isEmpty()) {
            return apkFileSize;
        }
        long total = 0;
        for (SplitFileInfoDto file : splitFileList) {
            total += file.getSize();
        }
        return total;
    }

    @Override
    public String toString() {
        return "UpgradeInfo{upgradeFlag=" + upgradeFlag + ", versionCode=" + versionCode
                + ", versionName=" + versionName + "}";
    }
}
