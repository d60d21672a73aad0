// Stand-in for the quick-game SDK's signed cache requests to the game engine app: there is no engine to take them, so each is answered as unreachable.
package requester;

import android.content.Context;

import app.router.RouterCallback;

/**
 * Asks the engine app to clear or measure its game caches, signed with the caller's origin and
 * secret.
 */
public class AuthResColor {

    public static void requestSecure(Context context, RouterCallback callback, String origin, String secret) {
        AuthResLayout.answerNoEngine(callback, "clean cache");
    }

    public static void requestSecureAlt(Context context, RouterCallback callback, String origin, String secret) {
        AuthResLayout.answerNoEngine(callback, "query cache size");
    }
}
