/*
 * Drives the platform WebSocket session as a state machine in which client lifecycle events and
 * server replies move connectionState through connect, security-message, login and heartbeat
 * phases. Every change is broadcast as a ConnectionStateEvent. A first connect goes from
 * ON_CONNECTED to a request for message 97, answered by 98, and then to requestLogin. A reconnect
 * goes from ON_RECONNECTED through the same security exchange and then to relogin. The received
 * connect id is stored on the codec returned by getSessionStore before either login starts, and a
 * successful login starts a periodic heartbeat. init must run before sendText, because initClient
 * builds the client, codec and registry that everything else uses.
 */
package app.connection;

import android.content.Context;

import com.heytap.game.instant.platform.proto.common.HeartBeat;
import com.oppo.game.instant.platform.proto.response.ForceOfflineRsp;
import com.heytap.game.instant.platform.proto.security.ConnectSecurityMsg;
import com.heytap.instant.game.web.proto.login.ResponseKey;
import com.nearme.play.app.App;
import com.nearme.play.common.innernmsg.InnerMsgService;
import com.nearme.play.net.websocket.core.ClientEvent;
import com.nearme.play.net.websocket.core.ClientFactory;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;

import app.websocket.api.ProtoProxy;
import app.websocket.api.MessageRegistry;
import app.websocket.api.WebSocketApi;

import app.websocket.client.MessageTypeRegistry;
import app.websocket.client.WsProtoProxy;

import app.event.ConnectionStateEvent;
import app.event.FlagEvent;
import app.event.ForceOfflineEvent;

import app.net.websocket.WebsocketNetEngine;

import app.convert.ProviderHolder;
import app.util.ThreadUtils;
import log.Logger2;
import app.stat2.DevStatUtil;
import app.net.request.NetHeaderUtil;
import app.net.request.QgNetworkClientUtil;
import app.ssl.SslContextFactory;
import app.instance.ServiceLocator;
import io.reactivex.Observable;
import schedulers.SchedulerProvider;
import account.UserService;
import account.UserSession;
import im.facade.MessageFacade;
import gameview.GameRoomView;
import core.MutableComponentContext;

import connection.Connection;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import org.greenrobot.eventbus.Subscribe;

public class ConnectionManager implements Connection {

    private static final String TAG = "ConnectionManager";
    /**
     * Last state passed to setConnectionState; it starts as DISCONNECT in init and is read by
     * getState, handleSecurityMsg and onAppPauseEvent.
     */
    private ConnectionState connectionState;
    private WebSocketApi webSocketClient;
    private ProtoProxy messageCodec;
    private MessageRegistry messageHandler;
    /**
     * Supplies both login requests: requestUserInfo for a first login and setTokenCallback for a
     * relogin.
     */
    private MutableComponentContext loginManager;
    /**
     * One-shot action stored by post and run once after the next successful first login, then
     * cleared. A later post replaces an earlier one, and the relogin path never runs it.
     */
    private Runnable loginCallback = null;
    /**
     * Set true by either successful login response and cleared only by close and closeWithCode, so
     * it stays true across ON_DISCONNECTED or ON_ERROR. isActive and onAppPauseEvent read it.
     */
    private boolean loggedIn;
    /**
     * Handle of the running heartbeat timer, or null when none was started or after stopHeartBeat.
     */
    private Disposable heartBeatSubscription;
    /**
     * Looked up in init; after a successful relogin, its muted status decides whether its status
     * is fetched again.
     */
    private GameRoomView securityMsgManager;

    /**
     * Moves to DISCONNECT but leaves loggedIn and the heartbeat timer untouched.
     */
    private void onErrorEvent(WebSocketApi client, Object message) {
        Logger2.debug(TAG, "recv websocket event ON_ERROR");
        DevStatUtil.reportWebSocketStatus(ClientEvent.EventType.ON_ERROR);
        setConnectionState(ConnectionState.DISCONNECT);
    }

    private void onReceiveData(WebSocketApi client, Object message) {
        // The ON_RECEIVE_DATA payload must be a byte array, or this cast throws
        // ClassCastException; the bytes go to the codec that initClient wired to the message
        // registry.
        byte[] data = (byte[]) message;
        messageCodec.onReceive(data);
    }

    private void onStartReconnectEvent(WebSocketApi client, Object message) {
        Logger2.debug(TAG, "recv websocket event ON_START_RECONNECT");
        DevStatUtil.reportWebSocketStatus(ClientEvent.EventType.ON_START_RECONNECT);
        setConnectionState(ConnectionState.RECONNECTING);
    }

    private void onReconnectedEvent(WebSocketApi client, Object message) {
        Logger2.debug(TAG, "recv websocket event ON_RECONNECTED");
        DevStatUtil.reportWebSocketStatus(ClientEvent.EventType.ON_RECONNECTED);
        onReconnectSuccess();
    }

    /**
     * Only logs and reports, so the state stays RECONNECTING as set by onStartReconnectEvent.
     */
    private static void onReconnectFailEvent(WebSocketApi client, Object message) {
        Logger2.debug(TAG, "recv websocket event ON_RECONNECTED_FAIL");
        DevStatUtil.reportWebSocketStatus(ClientEvent.EventType.ON_RECONNECTED_FAIL);
    }

    /**
     * Handles the first-login reply. On success it moves to LOGINED, starts the heartbeat, resets
     * message state and runs the pending post callback once. Token-invalid or illegal-user codes
     * hand over to UserService.relogin and leave the state at LOGINING. Any other code ends in
     * LOGIN_ERROR with the heartbeat stopped.
     */
    private void onLoginResponse(String errorCode) {
        Logger2.debug(TAG, "loginWhenConnected resp: errorCode= " + errorCode);
        if (ResponseKey.SUCCESS.code().equals(errorCode)) {
            setConnectionState(ConnectionState.LOGINED);
            startHeartBeat();
            MessageFacade.resetMessageState();
            loggedIn = true;
            if (loginCallback != null) {
                loginCallback.run();
                loginCallback = null;
            }
        } else if (ResponseKey.FAIL_TOKEN_INVALID.code().equals(errorCode) || ResponseKey.FAIL_USER_ILLEGAL.code().equals(errorCode)) {
            ServiceLocator.getInstance(UserService.class).relogin();
        } else {
            setConnectionState(ConnectionState.LOGIN_ERROR);
            stopHeartBeat();
        }
    }

    /**
     * Only the value 5 is logged as success, and no other action depends on the result.
     */
    private static void onReloginResult(Integer state) {
        if (state == 5) {
            Logger2.debug(TAG, "ConnectionManager.onReconnectSuccess 重新登录游戏服成功");
        } else {
            Logger2.debug(TAG, "ConnectionManager.onReconnectFail 重新登录游戏服失败");
        }
    }

    /**
     * Handles the reply after a reconnect. Compared with onLoginResponse, success also refreshes
     * the user's own info and, when the room view reports muted, fetches that status again. It
     * neither runs the post callback nor resets message state.
     */
    private void onReloginResponse(String errorCode) {
        Logger2.debug(TAG, "reloginWhenConnected resp: errorCode= " + errorCode);
        if (ResponseKey.SUCCESS.code().equals(errorCode)) {
            Logger2.debug(TAG, "ConnectionManager.onReconnectSuccess 重新登录大厅成功");
            setConnectionState(ConnectionState.LOGINED);
            startHeartBeat();
            if (securityMsgManager.isMuted()) {
                securityMsgManager.fetchStatus(ConnectionManager::onReloginResult);
            }
            ServiceLocator.getInstance(UserService.class).querySelfUserInfo();
            loggedIn = true;
        } else {
            Logger2.debug(TAG, "ConnectionManager.onReconnectFail 重新登录大厅失败");
            if (ResponseKey.FAIL_TOKEN_INVALID.code().equals(errorCode) || ResponseKey.FAIL_USER_ILLEGAL.code().equals(errorCode)) {
                ServiceLocator.getInstance(UserService.class).relogin();
            } else {
                setConnectionState(ConnectionState.LOGIN_ERROR);
                stopHeartBeat();
            }
        }
    }

    private void onForceOfflineRsp(ForceOfflineRsp rsp) {
        onForceOffline(rsp);
    }

    private void onSecurityMsg(ConnectSecurityMsg rsp) {
        handleSecurityMsg(rsp);
    }

    /**
     * Called by the interval timer on the background scheduler; the tick count is ignored.
     */
    private void onHeartBeatTick(Long aLong) throws Exception {
        sendHeartBeat();
    }

    /**
     * LOGINING is set before the request is sent, so a quick reply's LOGINED cannot be overwritten
     * by it afterwards.
     */
    private void requestLogin() {
        setConnectionState(ConnectionState.LOGINING);
        loginManager.requestUserInfo(this::onLoginResponse);
    }

    private void onConnectSuccess() {
        Logger2.debug(TAG, "onConnectSuccess webSocket 已连接, 等待消息加密串");
        setConnectionState(ConnectionState.CONNECTED_WAITING_SECURITYMSG);
        registerSecurityMsgListener();
    }

    /**
     * Posts the event before closing with code 4001; that close also clears loggedIn and moves to
     * DISCONNECT.
     */
    private void onForceOffline(ForceOfflineRsp rsp) {
        EventBusHelper.post(new ForceOfflineEvent(rsp));
        closeWithCode(4001);
    }

    /**
     * A null message still lets login continue but keeps the previous connect id. The state picks
     * the path: CONNECTED_WAITING_SECURITYMSG leads to a first login,
     * RECONNECTED_WAITING_SECURITYMSG leads to relogin, and any other state only records the id.
     */
    private void handleSecurityMsg(ConnectSecurityMsg rsp) {
        Logger2.debug(TAG, "connectSecurityMsg:" + (rsp != null));
        if (rsp != null) {
            getSessionStore().setConnectId(rsp.getMsg());
        }
        if (getState() == ConnectionState.CONNECTED_WAITING_SECURITYMSG) {
            requestLogin();
        } else if (getState() == ConnectionState.RECONNECTED_WAITING_SECURITYMSG) {
            relogin();
        }
    }

    private void onReconnectSuccess() {
        Logger2.debug(TAG, "ConnectionManager.onReconnectSuccess success");
        setConnectionState(ConnectionState.RECONNECTED_WAITING_SECURITYMSG);
        registerSecurityMsgListener();
    }

    /**
     * The relogin reply arrives through the callback handed to setTokenCallback, not as a return
     * value.
     */
    private void relogin() {
        setConnectionState(ConnectionState.RELOGINING);
        loginManager.setTokenCallback(this::onReloginResponse);
    }

    /**
     * Skips the beat while the app is in the background or the socket is closed, so the timer
     * keeps running but sends nothing. Each beat is message 99 stamped with the current time in
     * epoch milliseconds.
     */
    private void sendHeartBeat() {
        if (App.getInstance2().isInBackground()) {
            Logger2.debug(TAG, "app is in background, skip send heart beat");
            return;
        }
        if (webSocketClient.isClosed()) {
            return;
        }
        HeartBeat heartBeat = new HeartBeat();
        heartBeat.setTimeStamp(new Date().getTime());
        messageCodec.send(99, heartBeat);
        Logger2.debug(TAG, " send heart beat.......");
    }

    /**
     * Sends request 97 with no body and waits for reply 98 decoded as ConnectSecurityMsg; this
     * runs again on every connect and reconnect.
     */
    private void registerSecurityMsgListener() {
        QgNetworkClientUtil.sendWebSocketRequestAsync(97, null, 98,
                ConnectSecurityMsg.class, this::onSecurityMsg);
    }

    /**
     * Every state change passes through here, so each one is logged and posted, including a repeat
     * of the current state.
     */
    private void setConnectionState(ConnectionState state) {
        Logger2.debug(TAG, "setConnectionState:" + state);
        connectionState = state;
        EventBusHelper.post(new ConnectionStateEvent(state));
    }

    /**
     * Disposes any earlier timer first so that repeated logins never run two heartbeats. The first
     * beat comes after 5 seconds and then one every 10 seconds, at 5, 15, 25 seconds and so on.
     */
    private void startHeartBeat() {
        if (heartBeatSubscription != null) {
            heartBeatSubscription.dispose();
        }
        heartBeatSubscription = Observable.interval(5L, 10L, TimeUnit.SECONDS)
                .observeOn(SchedulerProvider.background())
                .subscribe(this::onHeartBeatTick);
    }

    private void stopHeartBeat() {
        if (heartBeatSubscription != null) {
            heartBeatSubscription.dispose();
            heartBeatSubscription = null;
        }
    }

    /**
     * Closes on the calling thread, unlike close, which defers the socket close to a worker
     * thread.
     */
    private void closeWithCode(int closeCode) {
        Logger2.debug(TAG, "close() code=" + closeCode);
        webSocketClient.close(closeCode);
        loggedIn = false;
        setConnectionState(ConnectionState.DISCONNECT);
    }

    /**
     * Registers onForceOfflineRsp for message 11109 decoded as ForceOfflineRsp; only init calls
     * this.
     */
    private void registerForceOfflineListener() {
        QgNetworkClientUtil.sendSimpleRequest(11109,
                ForceOfflineRsp.class, this::onForceOfflineRsp);
    }

    /**
     * Builds the client from the default config and adds id and user-agent headers. It then wires
     * the codec to the transport and to the message registry, and gives the codec a list holding
     * the heartbeat id 99. It registers an engine built from the same codec and registry with
     * QgNetworkClientUtil, which the security and force-offline requests here go through.
     * Lifecycle callbacks are attached last.
     */
    private void initClient() {
        ClientFactory.setDefaultConfig(ProviderHolder.getInstance());
        webSocketClient = ClientFactory.getClient(App.getInstance2(), ClientFactory.ClientType.WEBSOCKET, false);
        webSocketClient.addHeader("id", SessionInfoHolder.INSTANCE.getExtraValue());
        webSocketClient.addHeader("ua", NetHeaderUtil.getUserAgent());
        messageCodec = new WsProtoProxy();
        messageHandler = new MessageTypeRegistry();
        messageCodec.setTransport(webSocketClient);
        messageCodec.setDecoderRegistry(messageHandler);

        ArrayList<Integer> variables = new ArrayList<>();
        variables.add(99);
        messageCodec.setSubscribedIds(variables);
        QgNetworkClientUtil.registerListener(new WebsocketNetEngine.EngineBuilder(messageCodec, messageHandler).build());

        // Each client lifecycle event maps to one handler; only the reconnect-failure handler is
        // static, since it touches no instance state.
        webSocketClient.setEventListener(ClientEvent.EventType.ON_START_CONNECT, this::onStartConnectEvent);
        webSocketClient.setEventListener(ClientEvent.EventType.ON_CONNECTED, this::onConnectedEvent);
        webSocketClient.setEventListener(ClientEvent.EventType.ON_DISCONNECTED, this::onDisconnectedEvent);
        webSocketClient.setEventListener(ClientEvent.EventType.ON_ERROR, this::onErrorEvent);
        webSocketClient.setEventListener(ClientEvent.EventType.ON_RECEIVE_DATA, this::onReceiveData);
        webSocketClient.setEventListener(ClientEvent.EventType.ON_START_RECONNECT, this::onStartReconnectEvent);
        webSocketClient.setEventListener(ClientEvent.EventType.ON_RECONNECTED, this::onReconnectedEvent);
        webSocketClient.setEventListener(ClientEvent.EventType.ON_RECONNECTED_FAIL, ConnectionManager::onReconnectFailEvent);
    }

    private void onStartConnectEvent(WebSocketApi client, Object message) {
        Logger2.debug(TAG, "recv websocket event ON_START_CONNECT");
        DevStatUtil.reportWebSocketStatus(ClientEvent.EventType.ON_START_CONNECT);
        setConnectionState(ConnectionState.CONNECTING);
    }

    private void onConnectedEvent(WebSocketApi client, Object message) {
        Logger2.debug(TAG, "recv websocket event ON_CONNECTED");
        DevStatUtil.reportWebSocketStatus(ClientEvent.EventType.ON_CONNECTED);
        onConnectSuccess();
    }

    private void onDisconnectedEvent(WebSocketApi client, Object message) {
        Logger2.debug(TAG, "recv websocket event ON_DISCONNECTED");
        DevStatUtil.reportWebSocketStatus(ClientEvent.EventType.ON_DISCONNECTED);
        setConnectionState(ConnectionState.DISCONNECT);
    }

    @Override
    public void post(Runnable outWrap) {
        // Stores the action rather than running it; it runs after the next successful first login.
        loginCallback = outWrap;
    }

    @Override
    public void close() {
        // The state and loggedIn change at once, while the close with code 4002 runs later on a
        // worker thread. The heartbeat timer is not disposed here, but sendHeartBeat skips sending
        // once the socket reports closed.
        ThreadUtils.executeWork(this::closeClient);
        loggedIn = false;
        setConnectionState(ConnectionState.DISCONNECT);
    }

    private void closeClient() {
        webSocketClient.close(4002);
    }

    @Override
    public boolean isActive() {
        return loggedIn;
    }

    @Override
    public void init(Context appContext) {
        // Must run before sendText, which configures and connects the client created in
        // initClient. Registering with the event bus here is what makes onAppPauseEvent receive
        // events.
        securityMsgManager = ServiceLocator.getInstance(GameRoomView.class);
        loginManager = ServiceLocator.getInstance(MutableComponentContext.class);
        setConnectionState(ConnectionState.DISCONNECT);
        EventBusHelper.register(this);
        initClient();
        registerForceOfflineListener();
        InnerMsgService.init();
    }

    @Override
    public void release2() {
    }

    @Override
    public ConnectionState getState() {
        return connectionState;
    }

    @Override
    public ProtoProxy getSessionStore() {
        return messageCodec;
    }

    @Override
    public MessageRegistry getSessionConfig() {
        return messageHandler;
    }

    @Subscribe
    public void onAppPauseEvent(FlagEvent event) {
        // Reconnects only when all of these hold: the session holder is enabled, the user was
        // logged in, the event value is false, the user session is ready and the state is
        // DISCONNECT. Any other state, such as RECONNECTING, leaves the client alone.
        if (SessionInfoHolder.INSTANCE.isEnabled() && loggedIn && !event.getValue()
                && UserSession.isReady() && connectionState == ConnectionState.DISCONNECT) {
            // 应用切回前台且用户处于登录状态则快速重连
            webSocketClient.reconnect();
        }
    }

    @Override
    public void sendText(String connectUrl, boolean isSSL) {
        // Configures TLS and then opens the connection to connectUrl. With isSSL, a socket factory
        // comes from the app's SSL context; if building it throws, the error is logged and connect
        // still runs. Without isSSL, the factory is cleared so that an earlier one is not reused.
        Logger2.debug(TAG, "websocket connectUrl="+ connectUrl + " , isSSL="+ isSSL);
        if (isSSL) {
            try {
                SslContextFactory sslContextFactory = new SslContextFactory();
                sslContextFactory.initSslContext(App.getInstance2());

                SSLSocketFactory SSLSOCKETFACTORY = sslContextFactory.getSslContext().getSocketFactory();
                this.webSocketClient.setSslSocketFactory(SSLSOCKETFACTORY);
            } catch (Exception e) {
                Logger2.error(TAG, "connectUrl: " + e.getMessage());
            }
        } else {
            this.webSocketClient.setSslSocketFactory(null);
        }
        this.webSocketClient.connect(connectUrl);
    }
}
