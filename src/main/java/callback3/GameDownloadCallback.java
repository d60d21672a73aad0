package callback3;

import androidx.annotation.NonNull;

import com.nearme.play.model.data.entity.GameInfo;

import core.ComponentLifecycle;

/**
 * Lets a caller request a game download and receive its progress through DownloadListener2.
 */
public interface GameDownloadCallback extends ComponentLifecycle {
    void requestDownload(GameInfo gameInfo,  @NonNull DownloadListener2 downloadListener);
    boolean isAvailable(String pkgName);
    /**
     * Each callback carries pkgName so one listener can follow several downloads.
     */
    interface DownloadListener2{
        void onProgress(String pkgName, int progress);
        void onUpdate(String pkgName, int state);
        void onPause(String pkgName);
        void onError(String pkgName);
    }
}
