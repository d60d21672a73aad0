/*
 * Starts preparing a game through StartGameHelper and turns the download callbacks into events
 * posted on the shared event bus, so screens can follow progress without holding the listener.
 * OnGameDownloadEvent carries a state code, a progress value and the game, and GameInstalledEvent
 * marks completion. Both events are immutable and carry the GameInfo passed to startGameDownload.
 */
package app.instant;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;

import callback3.GameDownloadCallback.DownloadProgressListener;
import app.battle.bridge.StartGameHelper;
import app.resid.ToastStrings;

import log.Logger2;

public class GameDownloadUtil {
    /**
     * Mutable public static tag put in front of this class's log messages.
     */
    public static String LOG_TAG = "GameLoadUtil ";

    /**
     * 开始下载游戏
     */
    public static void startGameDownload(final GameInfo gameInfo) {
        Logger2.debug(LOG_TAG, "startGameDownload " + gameInfo);
        // Callbacks map to states: onProgress posts 1 with the reported progress, onPause posts 0
        // at 0, onUpdate posts -1 at 100 and shows a toast, and onError posts GameInstalledEvent
        // and then state 2 at 100.
        StartGameHelper.prepareGame(gameInfo, new DownloadProgressListener() {
            @Override
            public void onProgress(String pkg, int progress) {
                Logger2.debug("GameStart",LOG_TAG + "onProgress:" + progress);
                EventBusHelper.post(new OnGameDownloadEvent(1, progress, gameInfo));
            }

            @Override
            public void onPause(String pkg) {
                EventBusHelper.post(new OnGameDownloadEvent(0, 0, gameInfo));
            }

            @Override
            public void onUpdate(String pkg, int errorCode) {
                Logger2.debug("GameStart",LOG_TAG + "onError errorCode:" + errorCode);
                EventBusHelper.post(new OnGameDownloadEvent(-1, 100, gameInfo));
                // Error code 19 shows the network error toast; every other code shows the start
                // failed toast.
                if (errorCode == 19) {
                    ToastHelper.show(ToastStrings.networkError);
                } else {
                    ToastHelper.show(ToastStrings.startFailed);
                }
            }

            @Override
            public void onError(String pkg) {
                Logger2.debug("GameStart",LOG_TAG + "onComplete:" + String.valueOf(gameInfo));
                // The installed event is posted before the state 2 event, so a subscriber to both
                // receives the installation first.
                EventBusHelper.post(new GameInstalledEvent(gameInfo));
                EventBusHelper.post(new OnGameDownloadEvent(2, 100, gameInfo));
            }
        });
    }

    public static class OnGameDownloadEvent {
        private final int state;
        private final int progress;
        private final GameInfo gameInfo;

        public OnGameDownloadEvent(int state, int progress, GameInfo gameInfo) {
            this.state = state;
            this.progress = progress;
            this.gameInfo = gameInfo;
        }

        public GameInfo getGameInfo() {
            return gameInfo;
        }

        public int getProgress() {
            return progress;
        }

        public int getState() {
            return state;
        }

        @Override
        public String toString() {
            return "OnGameDownloadEvent{" +
                    "state=" + state +
                    ", progress=" + progress +
                    ", gameInfo=" + gameInfo +
                    '}';
        }
    }

    public static class GameInstalledEvent {
        private final GameInfo gameInfo;

        public GameInstalledEvent(GameInfo gameInfo) {
            this.gameInfo = gameInfo;
        }

        public GameInfo getGameInfo() {
            return gameInfo;
        }
    }

}
