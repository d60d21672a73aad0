package socket;

import java.util.ArrayList;

/**
 * The message layer of the hall connection: encodes and sends messages over a transport and hands
 * received ones to the handler registered for their id.
 */
public interface ConfigStore {

    void send(int msgId, Object body);

    void setDecoderRegistry(MessageRegistry registry);

    /**
     * The connection id the server gave; outgoing headers are signed with it.
     */
    void setConnectId(String id);

    void registerHandler(int id, MessageHandler handler);

    void unregisterHandler(int id);

    boolean hasHandler(int id);

    /**
     * Ids whose traffic is not logged, such as the heartbeat.
     */
    void setSubscribedIds(ArrayList<Integer> subIds);

    void setTransport(Transport transport);

    void onReceive(byte[] data);

    boolean isClosed();
}
