package app.friend.listener;

import im.message.MessageState;

/**
 * Hears the message box's loading: its state, an update of its messages and the result.
 */
public interface StateListener {
    /**
     * 变更值
     * @param state
     */
    void onStateChanged(MessageState state);

    void onMessageUpdated();
    /**
     * 变更值
     * @param result
     */
    void onResult(Boolean result);

}
