/*
 * Wraps a Java-WebSocket connection, turning its socket-thread callbacks into events posted to the
 * main thread and handed to one listener per event type. connect builds a ws or wss URI and opens
 * the connection; a close with most codes schedules a reconnect whose delay grows with the attempt
 * count, and the timed reconnect reuses the same connection object. close detaches the connection
 * first so its late callbacks are dropped. setNetworkMonitor must be called before any timed
 * reconnect fires, since reconnect reads it.
 */
package app.websocket.client;

import android.annotation.SuppressLint;

import com.nearme.play.net.websocket.core.ClientEvent;

import app.websocket.api.ClientEventListener;
import app.websocket.api.Dispatcher;
import app.websocket.api.WebSocketApi;

import app.util.ThreadUtils;


import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import log.Logger2;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLSocketFactory;

public class WebSocketClient implements WebSocketApi {


    /**
     * Its client back-reference is set by connect and cleared by close, and each posted callback
     * checks it on the main thread, so events from a closed connection reach no listener.
     */
    class ClientConnection extends org.java_websocket.client.WebSocketClient {

        private WebSocketClient client;

        ClientConnection(final URI serverUri, final Map<String, String> headers) {
            super(serverUri, headers);
            // Enables the library's lost-connection check at a 10 second interval.
            setConnectionLostTimeout(10);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onClose(final int code, final String reason, final boolean remote) {
            Logger2.debug("WebSocketClient", "onClose " + getURI().toString() + "code: " + code + "reason: " + reason + "remote: " + remote);
            // Values are copied into an event object because this runs on the socket thread while
            // the handler runs later on the main thread.
            final CloseEvent event = new CloseEvent();
            event.connection = this;
            event.code = code;
            event.reason = reason;
            event.remote = remote;

           ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (event.connection.client == null) {
                        return;
                    }
                    event.connection.client.onDisconnected(event.code, event.remote, event.reason);
                }
            });
        }

        @SuppressLint("CheckResult")
        @Override
        public void onError(final Exception error) {
            error.printStackTrace();
            final ErrorEvent event = new ErrorEvent();
            event.connection = this;
            event.message = error.getMessage();
           ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (event.connection.client == null) {
                        return;
                    }
                    event.connection.client.onError(event.message);
                }
            });
        }

        @Override
        public void onMessage(String message) {
            final MessageEvent event = new MessageEvent();
            event.connection = this;
            // Text frames become bytes in the platform default charset, so both frame kinds reach
            // onReceiveData as byte arrays.
            event.data = message.getBytes();
            ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (event.connection.client == null) {
                        return;
                    }
                    event.connection.client.onReceiveData(event.data);
                }
            });
        }

        @SuppressLint("CheckResult")
        @Override
        public void onMessage(ByteBuffer bytes) {
            final MessageEvent event = new MessageEvent();
            event.connection = this;
            // Copies only the bytes from position to limit, so the posted runnable owns its own
            // array rather than the library's buffer.
            byte[] buf = new byte[bytes.remaining()];
            bytes.get(buf, 0, buf.length);
            event.data = buf;
            ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (event.connection.client == null) {
                        return;
                    }
                    event.connection.client.onReceiveData(event.data);
                }
            });
        }

        @Override
        public void onOpen(final ServerHandshake handshake) {
            Logger2.debug("WebSocketClient", "onOpen" + getURI().toString());
            final ClientConnection connection = this;
            ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (connection.client == null) {
                        return;
                    }
                    connection.client.onConnected();
                }
            });
        }

        class CloseEvent {
            ClientConnection connection;
            int code;
            String reason;
            boolean remote;
        }

        class ErrorEvent {
            ClientConnection connection;
            String message;
        }

        class MessageEvent {
            ClientConnection connection;
            byte[] data;
        }
    }

    /**
     * Delay in seconds indexed by attempt number: attempts 0 to 4 wait 1 s, 5 to 8 wait 2 s, and
     * from 14 on each attempt waits 5 s.
     */
    private static final int[] RECONNECT_DELAYS = new int[]{
            1, 1, 1, 1, 1,           // 0-4
            2, 2, 2, 2,              // 5-8
            3, 3, 3,                 // 9-11
            4, 4,                    // 12-13
            5                        // 14+
    };

    private final HashMap<String, Object> params = new HashMap<>();
    private final HashMap<String, String> headers = new HashMap<>();

    /**
     * Indexed by EventType ordinal and sized by EVENT_TYPE_MAX's ordinal, so that constant and any
     * after it have no slot and setEventListener ignores them.
     */
    private final ClientEventListener[] listeners = new ClientEventListener[ClientEvent.EventType.EVENT_TYPE_MAX.ordinal()];

    private SSLSocketFactory sslSocketFactory;
    private ClientConnection connection;
    /**
     * Counts reconnects scheduled since the last open or connect call; a nonzero value makes the
     * next open report ON_RECONNECTED instead of ON_CONNECTED.
     */
    private volatile int reconnectAttempts;
    private volatile Timer reconnectTimer;
    private Dispatcher networkMonitor;


    private boolean hasReconnectAttempts() {
        return reconnectAttempts > 0;
    }

    /**
     * 连接成功事件，在连接服务器成功时调用
     */
    private void onConnected() {
        Logger2.debug("WebSocketClient", "onConnected ...");
        if (hasReconnectAttempts()) {
            dispatch(ClientEvent.EventType.ON_RECONNECTED.ordinal(), null);
        } else {
            dispatch(ClientEvent.EventType.ON_CONNECTED.ordinal(), null);
        }
        // Also cancels any pending timer, so an open connection is not reconnected again.
        resetReconnect();
    }

    /**
     * 断开连接事件，在连接服务器断开后的事件
     *
     * @param code   关闭码
     * @param reason 关闭原因描述
     * @param remote 是否由远端关闭
     */
    private void onDisconnected(int code, boolean remote, String reason) {
        Logger2.debug("WebSocketClient", "onDisconnected ... " + code);
        // A close while retrying reports a failed reconnect and then a disconnect; only codes 4001
        // and 4002 end the retry chain.
        if (hasReconnectAttempts()) {
            dispatch(ClientEvent.EventType.ON_RECONNECTED_FAIL.ordinal(), code);
        }
        dispatch(ClientEvent.EventType.ON_DISCONNECTED.ordinal(), code);
        if (code != 4001 && code != 4002) {
            scheduleReconnect();
        }
    }

    /**
     * 出错事件，在连接出错时触发
     *
     * @param message 出错信息
     */
    private void onError(String message) {
        Logger2.debug("WebSocketClient", "onError ..." + message);
        dispatch(ClientEvent.EventType.ON_ERROR.ordinal(), message);
    }


    /**
     * 数据接收事件，收到数据后触发的事件
     *
     * @param data 接收的数据
     */
    private void onReceiveData(byte[] data) {
        dispatch(ClientEvent.EventType.ON_RECEIVE_DATA.ordinal(), data);
    }



    /**
     * Runs on the calling thread: socket events arrive here on the main thread, but connect
     * failures dispatch on the caller's thread and ON_START_RECONNECT on the timer's thread.
     */
    private void dispatch(int eventType, Object data) {
        ClientEventListener listener = listeners[eventType];
        if (listener != null) {
            listener.onEvent(this, data);
        }
    }


    private synchronized void resetReconnect() {
        reconnectAttempts = 0;
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }

    /**
     * Replaces any pending timer, picks the delay for the current count and then increments it:
     * count 6 waits 2 s and becomes 7. Each call starts a new Timer thread.
     */
    private synchronized void scheduleReconnect() {
        Logger2.debug("WebSocketClient", "startReconnect " + reconnectAttempts);
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        int delay;
        if (reconnectAttempts >= RECONNECT_DELAYS.length) {
            delay = RECONNECT_DELAYS[RECONNECT_DELAYS.length - 1];
        } else {
            delay = RECONNECT_DELAYS[reconnectAttempts];
        }
        reconnectAttempts++;
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                reconnect();
            }
        }, delay * 1000L);
    }




    @Override
    public void forceReconnect() {
        Logger2.debug("WebSocketClient", "force reconnect");
        resetReconnect();
        scheduleReconnect();
    }

    @Override
    public void send(byte[] data) {
        // Data sent while no connection is open is dropped without notice.
        synchronized (WebSocketClient.this) {
            if (connection != null && connection.isOpen()) {
                connection.send(data);
            }
        }
    }

    @Override
    public void close(int code) {
        synchronized (WebSocketClient.this) {
            if (connection != null) {
                Logger2.debug("WebSocketClient", "close ...");
                // Clearing the back-reference before closing means the onClose this triggers is
                // not forwarded, so a local close does not schedule a reconnect.
                connection.client = null;
                connection.close(code);
                connection = null;
            }
        }
    }

    @Override
    public void connect(String url) {
        disconnect();
        try {
            final String protocol = sslSocketFactory != null ? "wss" : "ws";
            connection = new ClientConnection(new URI(protocol + "://" + url + "/platform"), headers);
            connection.client = this;
            connection.setSocketFactory(sslSocketFactory);
            // The library's connect starts the handshake in the background, so ON_START_CONNECT is
            // dispatched before the open or close result arrives.
            connection.connect();
            this.resetReconnect();
            dispatch(ClientEvent.EventType.ON_START_CONNECT.ordinal(), null);
        } catch (Exception e) {
            synchronized (WebSocketClient.this) {
                connection = null;
            }
            e.printStackTrace();
            this.onError(e.getMessage());
        }
    }

    @Override
    public void setSslSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    @Override
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public void setEventListener(ClientEvent.EventType eventType, ClientEventListener listener) {
        if (eventType.ordinal() >= listeners.length) {
            return;
        }
        listeners[eventType.ordinal()] = listener;
    }

    @Override
    public boolean isClosed() {
        synchronized (WebSocketClient.this) {
            if (connection == null) {
                return true;
            }
            return connection.isClosed();
        }
    }

    /**
     * 关闭连接
     */
    public void disconnect() {
        this.close(CloseFrame.NORMAL);
    }

    /**
     * 重连
     */
    public void reconnect() {
        // When backgrounded or offline the attempt is skipped but rescheduled, which still raises
        // the count and so moves toward the 5 s delay.
        if (networkMonitor.isInBackground()) {
            Logger2.debug("WebSocketClient", "app is in background, skip reconnect");
            scheduleReconnect();
            return;
        }
        if (!networkMonitor.isNetworkAvailable()) {
            Logger2.debug("WebSocketClient", "network not available, skip reconnect");
            scheduleReconnect();
            return;
        }
        Logger2.debug("WebSocketClient", "reconnect ...");
        synchronized (WebSocketClient.this) {
            // After close there is no connection to reuse, so the retry chain ends here without
            // rescheduling.
            if (connection == null) {
                return;
            }
            // Reuses the same ClientConnection, whose back-reference is still set, so its
            // callbacks keep reaching this client.
            connection.reconnect();
        }
        dispatch(ClientEvent.EventType.ON_START_RECONNECT.ordinal(), null);
    }

    public void setNetworkMonitor(Dispatcher networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

}
