/*
 * Receives download events: completion, pause, progress size and resume position.
 */
package upgrade;

public interface DownloadCallback {
    void onComplete();

    void onPause();

    void onProgress(long size);

    void onResume(long position);
}
