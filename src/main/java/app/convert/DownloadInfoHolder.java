/*
 * Carries a single DownloadInfo, set at construction, for callers to read back.
 */
package app.convert;

import oaps.download.DownloadInfo;

public class DownloadInfoHolder {
    private DownloadInfo info;

    public DownloadInfoHolder(DownloadInfo info) {
        this.info = info;
    }

    public DownloadInfo getInfo() {
        return info;
    }
}
