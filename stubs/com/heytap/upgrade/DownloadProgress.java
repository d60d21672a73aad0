package com.heytap.upgrade;

// Stand-in for the upgrade SDK's download progress: the percent done.
public class DownloadProgress {

    private final int percent;

    public DownloadProgress(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
