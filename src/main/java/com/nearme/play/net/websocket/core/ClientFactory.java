/*
 * Keeps one cached WebSocketApi per ClientType: the first getClient call for a type builds the
 * client, optionally installs an SSL socket factory and stores it, and later calls return that
 * stored instance whatever context or isSSL they pass. Only WEBSOCKET builds a client, and each
 * new client gets as its network monitor the dispatcher from setDefaultConfig or a lazily made
 * default.
 */
package com.nearme.play.net.websocket.core;

import android.content.Context;

import app.ssl.SslContextFactory;
import app.websocket.api.Dispatcher;
import app.websocket.api.WebSocketApi;
import app.websocket.client.WebSocketClient;

import java.util.HashMap;
import java.util.Map;

import log.Logger2;

/**
 * Describe: Client 工厂类,维护一个客户端实例.
 */
public class ClientFactory {

    /**
     * Client实现类型
     */
    public enum ClientType {
        WEBSOCKET, NETTY, TCP, UDP
    }

    private static final Map<ClientType, WebSocketApi> clients = new HashMap<>();

    
    private static Dispatcher defaultConfig;

    private static WebSocketApi createClient(ClientType clientType) {
        if (clientType == ClientType.WEBSOCKET) {
            WebSocketClient webSocketClient = new WebSocketClient();
            // The dispatcher is read only when a client is created, so setDefaultConfig must run
            // before the first getClient for it to take effect.
            webSocketClient.setNetworkMonitor(getDefaultConfig());
            return webSocketClient;
        }
        return null;
    }

    /**
     * Lazily creates a dispatcher that reports the network as available and the app in the
     * foreground, unless setDefaultConfig supplied one.
     */
    private static Dispatcher getDefaultConfig() {
        if (defaultConfig == null) {
            defaultConfig = new Dispatcher() {
                @Override
                public boolean isNetworkAvailable() {
                    return true;
                }

                @Override
                public boolean isInBackground() {
                    return false;
                }
            };
        }
        return defaultConfig;
    }

    public static WebSocketApi getClient(Context context, ClientType clientType, boolean isSSL) {

        if (clients.containsKey(clientType)) {
            return clients.get(clientType);
        }
        WebSocketApi client = createClient(clientType);
        // If SSL setup throws, the error is only logged and the client is still cached without the
        // custom socket factory, so later calls do not retry.
        if (isSSL) {
            try {
                SslContextFactory sslContextFactory = new SslContextFactory();
                sslContextFactory.initSslContext(context);
                client.setSslSocketFactory(sslContextFactory.getSslContext().getSocketFactory());
            } catch (Exception e) {
                Logger2.error("ClientFactory", "exception:" + e);
            }
        }
        clients.put(clientType, client);
        return client;
    }

    public static void setDefaultConfig(Dispatcher defaultConfig) {
        ClientFactory.defaultConfig = defaultConfig;
    }
}
