package app.websocket.api;

/**
 * Receives the body bytes of every message of the type it is registered for.
 */
public interface MessageHandler {

    void onMessage(int messageType, byte[] data);
}
