/*
 * Result callback that first hands each query result to the shared download data manager. It then
 * passes the cursor to an optional listener, or closes the cursor itself when there is no
 * listener.
 */
package app.download;

import android.database.Cursor;

import callback.CursorListener;
import oaps.callback.ResultCallback;
import oaps.download.DownloadDataManager;
import log.Logger2;

import java.util.Map;

final class ChainedCallback extends ResultCallback {
    final DownloadDataManager manager;
    final CursorListener callback;

    ChainedCallback(DownloadDataManager manager, CursorListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(Map<String, Object> params, Cursor cursor) {
        // The manager always sees the cursor before the listener does.
        manager.onResult(params, cursor);
        // With no listener nothing else holds the cursor, so it is closed here. A listener that
        // receives it must close it.
        if (callback == null) {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable t) {
                Logger2.error(t);
            }
        } else {
            callback.onResult(params, cursor);
        }
    }

    @Override
    public void handle(Result result) {

    }
}
