package app.websocket.api;

/**
 * Told of one kind of connection event; data is the close code, the error message or the received
 * bytes, as the event has them, or null.
 */
public interface ClientEventListener {

    void onEvent(WebSocketApi client, Object data);
}
