package vi;

import log.Logger2;

/**
 * The hall socket's side of the battle invites it pushes.
 */
public class WebSocketManager {

    private static final WebSocketManager INSTANCE = new WebSocketManager();

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs that a battle invite came in over the socket; nothing else in the program keeps it.
     */
    public void onInviteReceived() {
        Logger2.debug("WSProtoProxy", "invite received");
    }
}
