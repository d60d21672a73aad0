/*
 * Service container and login hub for the lobby connection. init fetches the Connection from
 * ServiceLocator and registers fifteen service implementations keyed by class name, attaching each
 * one to this context; getService looks them up under the same key. Login and reconnect requests
 * each store a one-slot caller callback and delegate to the LoginCallback service. Its results are
 * turned into a success code or an error code before they reach that callback. getConfig and
 * getNetwork read session objects from the Connection, so init must run before them and before any
 * login request.
 */
package com.nearme.play.common.model.business.impl;

import android.content.Context;

import com.oppo.game.instant.platform.proto.common.CommonCode;
import com.heytap.game.instant.platform.proto.response.LoginPlatRsp;
import com.heytap.instant.game.web.proto.login.ResponseKey;
import com.nearme.play.app.App;

import account.UserSession;

import app.api.ApolloConfigCallback;
import app.api.GameCallback;
import app.api.GameInviteApi;
import app.api.GamePlayerCallback;
import app.api.GameSummaryApi;
import app.api.GroupApi;
import app.api.LoginCallback;
import app.api.RankApi;
import app.api.SessionApi;
import app.api.SettingsApi;

import connection.Connection;

import core.ComponentHost;
import core.MutableComponentContext;

import feature.FeatureService;

import featuremodule.FeatureModule;

import functional.Action1;
import functional.Callbacks;

import im.facade.MessageFacade;

import java.util.HashMap;
import java.util.Map;

import app.instance.ServiceLocator;

import log.Logger2;

import app.battle2.ApolloConfigModule;
import app.battle2.GameInvitationModule;
import app.battle2.IMTagHandler;
import app.battle2.TeamBattleHandler;
import app.battle2.LoginHandler;
import app.battle2.MatchModule;
import app.battle2.RankModule;
import app.battle2.RecentGamesHandler;
import app.battle2.SessionModule;
import app.battle2.SettingsModule;

import app.friend.listener.FriendDataListener;
import app.message.MessageModule;

import app.websocket.api.ProtoProxy;
import app.websocket.api.MessageRegistry;

import app.util.ThreadUtils;

public class MutableComponentContextImpl implements MutableComponentContext {
    /**
     * Keys are fully qualified class names, so getService(X.class) finds only what was registered
     * under exactly X, not under a subtype or supertype.
     */
    private final Map<String, Object> services = new HashMap<>();
    private Connection platformManager;
    private Action1<String> loginCallback;
    /**
     * Kept apart from loginCallback, so a reconnect does not replace a pending first-login
     * callback; a second reconnect does replace the first.
     */
    private Action1<String> reconnectCallback;

    @Override
    public void setTokenCallback(Action1<String> callback) {
        Logger2.info("app_user", "开始重连登录大厅Websocket...");
        reconnectCallback = callback;
        // Requires init to have run, because getService returns null for a key that was never
        // registered.
        getService(LoginCallback.class).onLoginStatus(this::onReconnectResult);
    }

    /**
     * On success, a player who was preparing or matching has GameCallback.onFinish called to pull
     * the match result, then the success code is reported. On failure the service's errCode is
     * passed through instead.
     */
    private void onReconnectResult(Boolean success, String errCode, String playStatus) {
        if (success) {
            Logger2.info("app_user", "重连成功，重置用户登录状态");
            if (playStatus != null) {
                Logger2.info("app_user", "重连后用户状态:" + playStatus);
                // The status is null-checked above, so calling equals on it here cannot throw.
                if (playStatus.equals(CommonCode.PLAYER_STATUS_PREPAREING.getCode()) ||
                        playStatus.equals(CommonCode.PLAYER_STATUS_MATCHING.getCode())) {
                    Logger2.info("app_user", "处于准备/匹配中，拉取匹配结果");
                    getService(GameCallback.class).onFinish();
                }
            }
            Callbacks.invokeWith1(reconnectCallback, ResponseKey.SUCCESS.code());
        } else {
            Callbacks.invokeWith1(reconnectCallback, errCode);
        }
        // Runs on both paths, after the caller's callback has been invoked.
        UserSession.setLoggedIn(false);
    }

    /**
     * 注册服务
     *
     * @param key     key
     * @param service service
     */
    private <TType, TImp extends ComponentHost> void registerService(Class<TType> key, TImp service) {
        // A null service is still stored, so containsKey is true for it but getService returns
        // null.
        services.put(key.getName(), service);
        if (service != null) {
            // Each module gets this context, which lets it reach other registered services through
            // getService.
            service.attach(this);
        }
    }

    /**
     * 注册Services
     */
    private void registerServices() {

        registerService(GameInviteApi.class, new GameInvitationModule());

        registerService(GameSummaryApi.class, new TeamBattleHandler());

        registerService(LoginCallback.class, new LoginHandler());

        registerService(GameCallback.class, new MatchModule());

        registerService(FeatureService.class, new FeatureModule());

        registerService(SessionApi.class, new SessionModule());

        registerService(ApolloConfigCallback.class, new ApolloConfigModule());

        registerService(GamePlayerCallback.class, new RecentGamesHandler());

        registerService(RankApi.class, new RankModule());

        registerService(SettingsApi.class, new SettingsModule());

        // The keys for these three come from MessageFacade at run time rather than from literal
        // interface classes.
        registerService(MessageFacade.getMessageFragmentClass(), MessageFacade.createChatDataSource());

        registerService(MessageFacade.getMessageBoxClass(), MessageFacade.createFriendDataSource());

        registerService(MessageFacade.getFriendClass(), MessageFacade.createMessageDataSource());

        registerService(GroupApi.class, new IMTagHandler());

        registerService(FriendDataListener.class, new MessageModule());
    }

    @Override
    public <T> T getService(Class<T> clazz) {
        if (services.containsKey(clazz.getName())) {
            // The cast is unchecked: a stored object of the wrong type fails only at the caller's
            // assignment, with a ClassCastException.
            return (T) services.get(clazz.getName());
        }
        return null;
    }

    @Override
    public void requestUserInfo(Action1<String> callback) {
        Logger2.info("app_user", "开始登录大厅Websocket...");
        this.loginCallback = callback;
        // Same pattern as reconnect: the callback is stored first, then the result arrives later
        // through onLoginPlatformCallback.
        getService(LoginCallback.class).onLoginResult(this::onLoginPlatformCallback);
    }

    @Override
    public void init(Context context) {
        // Assigned before registerServices, so platformManager is already set when each module's
        // attach runs.
        platformManager = ServiceLocator.getInstance(Connection.class);

        registerServices();
    }

    @Override
    public void reset() {

    }

    @Override
    public ProtoProxy getConfig() {
        return platformManager.getSessionStore();
    }

    @Override
    public MessageRegistry getNetwork() {
        // Initialises the connection lazily with the application instance when no session config
        // exists yet.
        if (platformManager.getSessionConfig() == null) {
            platformManager.init(App.getInstance2());
        }

        return platformManager.getSessionConfig();
    }

    @Override
    public void release2() {
    }

    /**
     * 平台连接回调
     *
     * @param result 返回结果
     */
    private void onLoginPlatformCallback(LoginPlatRsp result) {
        Logger2.info("qg_db_encode_migrate", "onLoginPlatformCallback");
        Logger2.info("app_user", "onLoginPlatformCallback 成功登录到大厅");
        // Exceptions from the result or the callbacks are only printed; if one is thrown before
        // the delayed reset is posted, that reset is not scheduled.
        try {
            if (result.getResult()) {
                Callbacks.invokeWith1(loginCallback, ResponseKey.SUCCESS.code());
                // Friends are refreshed only after a successful login.
                MessageFacade.refreshFriends();
            } else {
                Callbacks.invokeWith1(loginCallback, result.getErrCode());
            }

            // Clears the logged-in flag 3000 ms later on the main thread, whatever the result was.
            ThreadUtils.postToMainThreadDelayed(() -> resetLoginFlag(), 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void resetLoginFlag() {
        Logger2.info("PermissionHelper", "isAutoLoginLsing false case 6");
        UserSession.setLoggedIn(false);
    }
}
