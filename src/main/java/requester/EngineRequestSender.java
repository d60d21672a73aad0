// Stand-in for the quick-game SDK's request channel to the game engine app: there is no engine to take a request, so each request is answered as unreachable.
package requester;

import android.content.Context;

import java.util.Map;

import app.router.RouterCallback;

/**
 * Sends a signed request to the engine app.
 */
public class EngineRequestSender {

    /**
     * The code the SDK answers with when the engine app's provider is not there.
     */
    static final int CODE_NO_ENGINE = -16;

    public static void executeGet(Context context, String tag, Map<String, String> fixedParams,
            Map<String, String> signParams, Map<String, String> headers, Map<String, String> queryParams,
            RouterCallback callback) {
        answerNoEngine(callback, tag);
    }

    public static void executePost(Context context, String tag, Map<String, String> fixedParams,
            Map<String, String> signParams, Map<String, String> headers, Map<String, String> queryParams,
            RouterCallback callback) {
        answerNoEngine(callback, tag);
    }

    static void answerNoEngine(RouterCallback callback, String request) {
        if (callback == null) {
            return;
        }
        RouterCallback.RouterResponse response = new RouterCallback.RouterResponse();
        response.setCode(CODE_NO_ENGINE);
        response.setMessage("Failed to find provider for " + request);
        callback.onResponse(response);
    }
}
