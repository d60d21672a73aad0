/*
 * One-shot content observer: when the watched URI changes it queries the provider with the stored
 * parameters, hands the cursor to the listener and unregisters itself. Every instance runs its
 * callbacks on one shared background handler thread, created on demand and recreated if it has
 * died.
 */
package launch;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import app.download.ProviderUtils;
import callback.CursorListener;

import java.util.Map;

public class CallbackObserver extends ContentObserver {
    private static Handler callbackHandler;
    private static HandlerThread callbackThread;
    private static final Object lock = new Object();
    private Context context = null;
    private CursorListener callback = null;
    private Map<String, Object> params = null;
    private Uri uri = null;

    public CallbackObserver(Context context, Map<String, Object> params, CursorListener callback, Uri uri) {
        // The handler is obtained before any field is set, so change notifications for this
        // observer are delivered on the shared thread rather than the caller's.
        super(obtainHandler());
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.callback = callback;
        this.params = params;
        this.uri = uri;
    }

    protected static Handler obtainHandler() {
        synchronized (lock) {
            // The lock keeps concurrent constructors from starting two threads; a thread that has
            // died is replaced along with its handler.
            if (callbackThread == null || !callbackThread.isAlive()) {
                callbackThread = new HandlerThread("oaps_callback");
                callbackThread.start();
                callbackHandler = new Handler(callbackThread.getLooper());
            }
            return callbackHandler;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        if (this.uri != null) {
            onChange(selfChange, this.uri);
        } else if (this.context != null) {
            this.context.getContentResolver().unregisterContentObserver(this);
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // A mismatched URI or a null context leaves the observer registered and does nothing.
        if (this.uri != null && this.uri.equals(uri) && this.context != null) {
            if (this.callback != null) {
                this.callback.onResult(this.params, ProviderUtils.queryWithClient(this.context, this.params, uri));
            }
            this.context.getContentResolver().unregisterContentObserver(this);
        }
    }
}
