package observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import app.download.ProviderUtils;
import app.router.RouterCallback;

/**
 * Waits for the engine app's answer to one game-cache request: when the request's uri changes, it
 * reads the answer from the provider, hands it to the callback and stops listening.
 */
public class CacheChangeObserver extends ContentObserver {
    private final Context context;
    private final RouterCallback callback;
    private final Uri uri;

    public CacheChangeObserver(Context context, Handler handler, RouterCallback callback, Uri uri) {
        super(handler);
        this.context = context;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, uri);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (!this.uri.equals(uri)) {
            return;
        }
        context.getContentResolver().unregisterContentObserver(this);
        if (callback != null) {
            callback.handleResponse(null, ProviderUtils.queryWithClient(context, null, uri));
        }
    }
}
