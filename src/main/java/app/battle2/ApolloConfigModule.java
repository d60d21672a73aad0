/*
 * Receives a client config object pushed over the network and passes it to a single registered
 * listener. When the component is attached, it asks for the config once. Each reply goes through
 * dispatchConfig, which logs the config and forwards it. Register a listener with onApolloConfig
 * before the reply arrives, because the module does not keep the config for later.
 */
package app.battle2;

import com.heytap.game.instant.platform.proto.common.ClientApolloCfg;

import app.api.ApolloConfigCallback;

import app.net.request.QgNetworkClientUtil;

import functional.Action1;
import functional.Callbacks;

import core.ComponentContext;

import core.ComponentHost;

import log.Logger2;

public class ApolloConfigModule implements ApolloConfigCallback, ComponentHost {
    private ComponentContext context;
    private Action1<ClientApolloCfg> configCallback;
    
    private void onConfigReceived(ClientApolloCfg config) {
        dispatchConfig(config);
    }

    private void dispatchConfig(ClientApolloCfg config) {
        // If no listener is registered yet, the config is dropped without being logged, so a reply
        // that comes early is lost.
        if (configCallback != null) {
            Logger2.log("APP_PLAY", "recv ClientApolloCfg from websocket , config:" + config);
            Callbacks.invokeWith1(configCallback, config);
        }
    }

    @Override
    public void onApolloConfig(Action1<ClientApolloCfg> callback) {
        // Only one listener is held, so a later call replaces the earlier one rather than adding
        // to it.
        configCallback = callback;
    }

    @Override
    public void attach(ComponentContext context) {
        this.context = context;

        final ApolloConfigModule self = this;
        // The reply handler sends each decoded config into onConfigReceived, which hands it
        // straight to dispatchConfig.
        QgNetworkClientUtil.sendSimpleRequest(102, ClientApolloCfg.class, (ClientApolloCfg config) -> self.onConfigReceived(config));
    }
}
