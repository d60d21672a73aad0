/*
 * Receives download state: cancel, ready file, finish, percent done and numeric status.
 */
package upgrade;

import java.io.File;

public interface DownloadStateCallback {
    void onCancel();

    void onFileReady(File file);

    void onFinish();

    void onPercent(int percent);

    void onStatus(int status, long itemPoll);
}
