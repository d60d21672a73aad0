package socket;

/**
 * Handles the raw body of one message id received on the hall connection.
 */
public interface MessageHandler {

    void onMessage(int msgId, byte[] body);
}
