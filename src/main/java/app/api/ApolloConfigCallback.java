/*
 * Lets a caller register an action that receives a ClientApolloCfg value.
 */
package app.api;

import com.heytap.game.instant.platform.proto.common.ClientApolloCfg;

import functional.Action1;

public interface ApolloConfigCallback {

    void onApolloConfig(Action1<ClientApolloCfg> action);
}
