package app.websocket.api;

/**
 * Sends encoded frames to the server.
 */
public interface Transport {

    void send(byte[] data);
}
