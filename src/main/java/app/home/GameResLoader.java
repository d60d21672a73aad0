/*
 * Starts game resource downloads and relays their outcome to one listener per package.
 * requestDownload saves the game and stores the listener on a worker thread, then maps the start
 * result to ended, downloading or error; GameResEvents from the event bus are mapped the same way
 * on the main thread. downloadStartTimes records each package's last activity and backs
 * isAvailable, and every listener call is posted to the main thread.
 */
package app.home;

import android.content.Context;

import androidx.annotation.NonNull;

import app.game.load.GameResEvent;
import app.game.load.GameResManager;
import app.instance.ServiceLocator;
import app.util.ThreadUtils;
import callback3.GameDownloadCallback;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import game.view.GameDataSource;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import log.Logger2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GameResLoader implements GameDownloadCallback{

    private final long downloadTimeoutMs = 30000L; //下载超时时间
    /**
     * Synchronized because it is written from the worker thread in requestDownload and from
     * main-thread event handlers.
     */
    private final Map<String, Long> downloadStartTimes = Collections.synchronizedMap(new HashMap<>()); //正在下载的游戏
    /**
     * Holds at most one listener per package; a second requestDownload for the same package
     * replaces the first.
     */
    private final Map<String, GameDownloadCallback.DownloadProgressListener> downloadCallbacks = Collections.synchronizedMap(new HashMap<>(2)); //下载结果回调监听
    private final GameResManager downloadManager = GameResManager.getInstance(); //下载资源管理者
    private final GameDataSource gameDataManager = ServiceLocator.getInstance(GameDataSource.class); //游戏数据管理者

    public GameResLoader() {
        EventBusHelper.register(this);
    }

    /**
     * Refreshes the activity time and reports through onPause, keeping the listener for later
     * events.
     */
    private void markDownloading(String pkgName) {
        this.downloadStartTimes.put(pkgName, System.currentTimeMillis());
        GameDownloadCallback.DownloadProgressListener listener = this.downloadCallbacks.get(pkgName);
        if (listener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                public void run() {
                    listener.onPause(pkgName);
                }
            });
        }

    }

    /**
     * Clears the time entry and removes the listener before calling its onError, so later events
     * for the package find no listener.
     */
    private void onDownloadEnded(String pkgName) {
        this.downloadStartTimes.remove(pkgName);
        GameDownloadCallback.DownloadProgressListener listener = this.downloadCallbacks.get(pkgName);
        if (listener != null) {
            this.downloadCallbacks.remove(pkgName);
            ThreadUtils.runOnMainThread(new Runnable() {
                public void run() {
                    listener.onError(pkgName);
                }
            });
        }

    }

    private void onDownloadError(String pkgName, int code) {
        this.downloadStartTimes.remove(pkgName);
        GameDownloadCallback.DownloadProgressListener listener = this.downloadCallbacks.get(pkgName);
        if (listener != null) {
            this.downloadCallbacks.remove(pkgName);
            ThreadUtils.runOnMainThread(new Runnable() {
                public void run() {
                    listener.onUpdate(pkgName, code);
                }
            });
        }

    }

    /**
     * Progress below 100 refreshes the activity time and 100 does not, so a package left at 100
     * without an end event stops counting as downloading 30 seconds later.
     */
    private void onDownloadProgress(String pkgName, int progress) {
        if (progress < 100) {
            this.downloadStartTimes.put(pkgName, System.currentTimeMillis());
        }

        GameDownloadCallback.DownloadProgressListener listener = this.downloadCallbacks.get(pkgName);
        if (listener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                public void run() {
                    listener.onProgress(pkgName, progress);
                }
            });
        }

    }

    @Override
    public boolean isAvailable(String pkgName) {
        Long lastTime = downloadStartTimes.get(pkgName);
        Logger2.info("GameResLoader", "isDownloading: pkgName=" + pkgName + ", lastTime=" + lastTime);
        if (lastTime == null) {
            return false;
        } else if (System.currentTimeMillis() - lastTime > 30000L) {
            downloadStartTimes.remove(pkgName);
            return false;
        }

        return true;
    }

    @Override
    public void requestDownload(GameInfo gameInfo, @NonNull DownloadProgressListener listener) {
        // A null game returns at once and the listener is never called.
        if(gameInfo == null ) return;
        ThreadUtils.executeWork(new Runnable() {
            public void run() {
                gameDataManager.saveGame(gameInfo);

                // The listener is stored before startLoad, so that events posted during the load
                // and the handlers below can look it up.
                downloadCallbacks.put(gameInfo.getPkgName(), listener);
                int result = downloadManager.startLoad(gameInfo);
                // Start result 0 is handled as ended, 2 to 6 as downloading, and any other value,
                // such as 1 or 7, goes to the listener's onUpdate as the code.
                if (result == 0) {
                    String pkgName = gameInfo.getPkgName();
                    onDownloadEnded(pkgName);
                } else if (result >= 2 && result <= 6) {
                    markDownloading(gameInfo.getPkgName());
                } else {
                    onDownloadError(gameInfo.getPkgName(), result);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResEvent(GameResEvent event) {
        if (event == null) {
            return;
        }
        Logger2.info("GameResLoader", "onGameResEvent:" + event);
        // Status 0 ends, 1 reports progress and 2 reports the event's error code; any other status
        // is only logged.
        switch (event.getStatus()) {
            case 0:
                onDownloadEnded(event.getPkgName());
                break;
            case 1:
                onDownloadProgress(event.getPkgName(), event.getProgress());
                break;
            case 2:
                onDownloadError(event.getPkgName(), event.getErrorCode());
                break;
        }
    }

    @Override
    public void init(Context appContext) {

    }

    @Override
    public void release2() {

    }
}
