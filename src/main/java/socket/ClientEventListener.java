package socket;

/**
 * Hears one kind of event of a web socket client: connecting, data, errors, reconnects.
 */
public interface ClientEventListener {

    void onEvent(WebSocketApi client, Object data);
}
