package app.events2;

import org.json.JSONObject;

/**
 * MessageListener is used to attach event bus to subscribers for message notifications in
 * realtime depending on the specific type of MessageChannel subscribers subscribe to.
 *
 * @see MessageChannel
 */
public interface MessageListener {
    /**
     * Invoked when a message is received by the subscriber
     *
     * @param messageType Type of message
     * @param message     Message content
     */
    void onMessage(int messageType, JSONObject message);
}
