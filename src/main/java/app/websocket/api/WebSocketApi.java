package app.websocket.api;

import com.nearme.play.net.websocket.core.ClientEvent;

import javax.net.ssl.SSLSocketFactory;

/**
 * A socket client: connects to the server, sends frames and reports connection events to one
 * listener per event type.
 */
public interface WebSocketApi extends Transport {

    void connect(String url);

    void reconnect();

    void forceReconnect();

    void close(int code);

    boolean isClosed();

    void setSslSocketFactory(SSLSocketFactory factory);

    void addHeader(String key, String value);

    void setEventListener(ClientEvent.EventType eventType, ClientEventListener listener);
}
