package socket;

/**
 * Knows which message class each message id of the hall connection carries, and decodes bodies.
 */
public interface MessageRegistry {

    void register(int type, Class<?> clazz);

    /**
     * The body decoded as the class registered for the id, or null for an unknown id.
     */
    <T> T decode(int type, byte[] data);
}
