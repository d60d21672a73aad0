package app.websocket.api;

import java.util.ArrayList;

/**
 * The message layer over a socket: encodes and sends messages by id, and hands each received
 * message to the handler registered for its id.
 */
public interface ProtoProxy {

    void send(int msgId, Object body);

    void setTransport(Transport transport);

    void setDecoderRegistry(MessageRegistry registry);

    void setConnectId(String id);

    /**
     * Messages with these ids are sent and received without being logged.
     */
    void setSubscribedIds(ArrayList<Integer> subIds);

    void registerHandler(int id, MessageHandler handler);

    void unregisterHandler(int id);

    boolean hasHandler(int id);

    void onReceive(byte[] data);

    boolean isClosed();
}
