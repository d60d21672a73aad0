package gamestart;

import game.view.Readiness;
import game.view.StatusListener;

/**
 * Lets the screen that starts a game follow the preparation of the game and take over its steps:
 * a subclass overrides the steps it handles itself and returns true where it did.
 */
public abstract class GameStartProcessor {

    private final Readiness readiness;

    private final StatusListener statusListener;

    public GameStartProcessor(Readiness readiness, StatusListener statusListener) {
        this.readiness = readiness;
        this.statusListener = statusListener;
    }

    /**
     * Passes the preparation progress on to the screen.
     */
    public void updateProgress(String pkgName, int progress) {
        if (statusListener != null) {
            statusListener.onProgress(pkgName, progress);
        }
    }

    /**
     * True when the screen has no further use for the preparation's steps.
     */
    public boolean isHandled() {
        return readiness != null && readiness.isReady();
    }

    public void handleProgress(String pkgName, int progress) {
    }

    public void handlePause(String pkgName) {
    }

    /**
     * Returns true when the failure was handled here.
     */
    public boolean handleError(String pkgName, int errorCode) {
        return false;
    }

    /**
     * Returns true when the screen took over what follows a finished download.
     */
    public boolean handleComplete(String pkgName) {
        return onDownloadSuccess(pkgName);
    }

    public boolean onDownloadSuccess(String pkgName) {
        return false;
    }
}
