package socket;

/**
 * Carries encoded frames to the server.
 */
public interface Transport {

    void send(byte[] data);
}
