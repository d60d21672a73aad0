package app.websocket.api;

/**
 * Knows the class of each message type, so message bodies can be decoded.
 */
public interface MessageRegistry {

    void register(int type, Class<?> clazz);

    /**
     * The decoded body, or null for a type that was never registered.
     */
    <T> T decode(int type, byte[] data);
}
