package app.events2;

import org.json.JSONObject;

/**
 * MessageChannel serves as an api used to hook subscribers to the pub-sub pattern event
 * bus used in dispatching messages to subscribers.
 */
public interface MessageChannel {
    /**
     * Clear all message channels for
     * subscriber
     */
    void clear();

    /**
     * Subscribe for messages
     *
     * @param messageType Type of message to start subscribing to
     */
    void subscribe(int messageType);

    /**
     * Unsubscribe and stop receiving messages of the specified type from
     * event bus
     *
     * @param messageType Type of message to stop subscribing to
     */
    void unsubscribe(int messageType);

    /**
     * Send a message. Automatically broadcast message to every single subscriber interested
     * in that type of message
     */
    void send(int messageType);

    /**
     * Dispatch message automatically using specified action which can be add, remove,
     * or deliver
     *
     * @param channelAction 1 adds, 2 removes the message type locally, 3 delivers the message
     * @param messageType   Type of message to remove, add or deliver
     * @param message       Message content
     */
    void dispatch(int channelAction, int messageType, JSONObject message);
}
