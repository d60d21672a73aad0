package pl;

import com.heytap.instant.game.web.proto.message.BoxMsgDisplay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.friend.listener.StateListener;

/**
 * The message box's messages that the home list's message card shows, newest first. The box's
 * messages come with the server's box answer (BoxMessageRsp to a MsgBoxQueryReq), which no request
 * of the program asks for, so the box holds none until one is added.
 */
public class MessageBoxManager {

    public static final MessageBoxManager INSTANCE = new MessageBoxManager();

    private final List<BoxMsgDisplay> displayList = new CopyOnWriteArrayList<>();

    private MessageBoxManager() {
    }

    /**
     * The listener hears that messages are there to show, if the box holds any.
     */
    public void loadInitialMessages(StateListener listener) {
        if (!displayList.isEmpty()) {
            listener.onMessageUpdated();
        }
    }

    public boolean isDisplayListEmpty() {
        return displayList.isEmpty();
    }

    /**
     * The newest message to show, or null; it stays in the box until it is read.
     */
    public BoxMsgDisplay pollDisplayMessage() {
        return displayList.isEmpty() ? null : displayList.get(0);
    }

    public void markMessageRead(BoxMsgDisplay msgDisplay) {
        displayList.remove(msgDisplay);
    }

    public void clearDisplayList() {
        displayList.clear();
    }
}
