package socket;

import com.nearme.play.net.websocket.core.ClientEvent;

import javax.net.ssl.SSLSocketFactory;

/**
 * A web socket client to the hall server that reconnects by itself and reports its events.
 */
public interface WebSocketApi extends Transport {

    void connect(String url);

    void close(int code);

    void forceReconnect();

    boolean isClosed();

    void addHeader(String key, String value);

    void setSslSocketFactory(SSLSocketFactory factory);

    void setEventListener(ClientEvent.EventType eventType, ClientEventListener listener);
}
