// Stand-in for the quick-game engine SDK's CallbackManager: the callback of the request that waits on an engine upgrade.
package com.heytap.quickgame.sdk.engine.util;

import com.heytap.quickgame.sdk.engine.callback.ResultCallback;

/**
 * Holds the callback of the SDK request that is waiting for the engine upgrade.
 */
public class CallbackManager {

    /**
     * No request of the SDK waits on an upgrade here, so there is no callback to hand out.
     */
    public static ResultCallback getCallback() {
        return null;
    }
}
