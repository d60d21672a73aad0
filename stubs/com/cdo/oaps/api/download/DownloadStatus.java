// Stand-in for the OAPS download SDK's DownloadStatus: the states the store reports for a package download.
package com.cdo.oaps.api.download;

/**
 * Download and install states, each with the index the store uses for it.
 */
public enum DownloadStatus {
    UNINITIALIZED(0),
    PREPARE(1),
    STARTED(2),
    PAUSED(3),
    FINISHED(4),
    INSTALLING(5),
    INSTALLED(6),
    FAILED(7),
    UPDATE(8),
    RESERVED(9);

    private final int index;

    DownloadStatus(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}
