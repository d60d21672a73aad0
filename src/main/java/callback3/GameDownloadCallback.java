package callback3;

import androidx.annotation.NonNull;

import com.nearme.play.model.data.entity.GameInfo;

import core.ComponentLifecycle;

/**
 * Lets a caller request a game download and receive its progress through DownloadProgressListener.
 */
public interface GameDownloadCallback extends ComponentLifecycle {
    void requestDownload(GameInfo gameInfo,  @NonNull DownloadProgressListener downloadListener);
    boolean isAvailable(String pkgName);
    /**
     * Each callback carries pkgName so one listener can follow several downloads.
     */
    interface DownloadProgressListener{
        void onProgress(String pkgName, int progress);
        void onUpdate(String pkgName, int state);
        void onPause(String pkgName);
        void onError(String pkgName);
    }
}
