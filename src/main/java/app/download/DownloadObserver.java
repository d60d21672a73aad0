/*
 * Content observer that refreshes download state in the data manager whenever the watched provider
 * reports a change. Each notification queries through the manager and hands the cursor to the
 * manager's handleQuery. The query covers one request taken from the changed URI or, when none can
 * be found, everything (a null request).
 */
package app.download;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import oaps.download.DownloadDataManager;
import log.Logger2;

import java.util.List;

public class DownloadObserver extends ContentObserver {

    final DownloadDataManager manager;

    public DownloadObserver(DownloadDataManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = null;
        cursor = manager.queryCursor(manager.context, null);
        manager.handleQuery(null, cursor);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        String request = null;
        String tag = "oaps_sdk_download";
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(tag, "download onchange: " + uri);
        }
        try {
            // The request is the second path segment, or the first when there is only one: a path
            // /a/b gives b, a path /a gives a. A parse error leaves it null, which leads to the
            // full query.
            if (uri != null) {
                List<String> segments = uri.getPathSegments();
                if (segments != null) {
                    if (segments.size() > 1) {
                        request = segments.get(1);
                    } else if (segments.size() > 0) {
                        request = segments.get(0);
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        Cursor cursor = null;
        if (TextUtils.isEmpty(request)) {
            cursor = manager.queryCursor(manager.context, null);
            manager.handleQuery(null, cursor);
        } else {
            cursor = manager.queryCursor(manager.context, request);
            manager.handleQuery(request, cursor);
        }
    }
}
