// Stand-in for the quick-game SDK's signed cache requests to the game engine app: it hands them to the engine app's game-cache provider, as the SDK's way to the engine does.
package requester;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import app.quickgame.cache.GameCacheManager;
import app.router.RouterCallback;
import crypto.GameCacheCrypto;
import observer.CacheChangeObserver;

/**
 * Asks the engine app to clear or measure its game caches, signed with the caller's origin and
 * secret.
 */
public class EngineCacheRequester {

    public static void requestSecure(Context context, RouterCallback callback, String origin, String secret) {
        request(context, callback, origin, secret, "delete_caches", GameCacheManager.actionDeleteCache);
    }

    public static void requestSecureAlt(Context context, RouterCallback callback, String origin, String secret) {
        request(context, callback, origin, secret, "query_cache_size", GameCacheManager.actionQueryCache);
    }

    /**
     * Inserts the request, its uri encrypted with the secret, at the engine's provider, whose
     * change of the uri answers it; with no provider there, the SDK answers no engine.
     */
    private static void request(Context context, RouterCallback callback, String origin, String secret,
            String path, String action) {
        Uri uri = Uri.parse("content://" + GameCacheManager.providerAuthority + "/" + path);
        ContentResolver resolver = context.getContentResolver();
        ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri);
        if (client == null) {
            EngineRequestSender.answerNoEngine(callback, action);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("req_url", GameCacheCrypto.encrypt(secret, uri.toString()));
        values.put("origin", origin);
        values.put("encrypt", 1);
        values.put(GameCacheManager.actionKey, action);
        CacheChangeObserver observer = new CacheChangeObserver(context, null, callback, uri);
        resolver.registerContentObserver(uri, false, observer);
        try {
            client.insert(uri, values);
        } catch (RemoteException e) {
            resolver.unregisterContentObserver(observer);
            EngineRequestSender.answerNoEngine(callback, action);
        } finally {
            client.close();
        }
    }
}
