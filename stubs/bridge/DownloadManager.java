package bridge;

import android.content.Context;

// Stand-in for the old instant platform SDK's engine downloader: the platform app is not downloaded in this build.
public class DownloadManager {

    public DownloadManager(Context context) {
    }

    /**
     * Starts nothing: the platform engine is an outside app that this build does not fetch.
     */
    public void start() {
    }
}
