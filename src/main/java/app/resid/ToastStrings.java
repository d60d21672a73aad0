package app.resid;

import com.nearme.play.R;

/**
 * The string resources of the toasts and dialogs shown when starting, downloading or installing a
 * game fails or needs the user.
 */
public final class ToastStrings {

    public static final int NETWORK_ERR = R.string.network_error;

    public static final int NETWORK_ERROR = R.string.network_error;

    public static final int networkError = R.string.network_error;

    public static final int GAME_HAS_EXPIRED = R.string.tip_msg_game_expired;

    public static final int gameExpired = R.string.tip_msg_game_expired;

    public static final int startFailed = R.string.remind_game_initialization_failed;

    public static final int downloadError = R.string.tip_download_game_error;

    public static final int downloadTitle = R.string.engine_download_title;

    /**
     * The no-engine dialog's question whether to install the engine.
     */
    public static final int INSTALL_TITLE = R.string.install_engine_title;

    /**
     * Takes the engine's download size in megabytes.
     */
    public static final int INSTALL_MESSAGE = R.string.install_engine_message;

    private ToastStrings() {
    }
}
