// Stand-in for the quick-game engine SDK's ResultCallback: receives the result of a request.
package com.heytap.quickgame.sdk.engine.callback;

public interface ResultCallback {

    void onResult(Result.Info info);
}
