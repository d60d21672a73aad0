/*
 * Wraps GameProvider calls in client-side helpers that build its URIs and call the context's
 * ContentResolver. The delete, increment and insert calls run inside Runnables passed to
 * ThreadUtils.executeWork, and they only log failures. queryTimeTotal calls the resolver directly
 * and returns its result. Empty packages and out-of-range durations are rejected before any URI is
 * built.
 */
package com.nearme.play.feature.zenvaRio.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import log.Logger2;
import app.util.ThreadUtils;

public class GameProviderUtil {
    /**
     * Duration is in milliseconds. Zero is accepted and removes rows started before the moment of
     * the call.
     */
    public static void deleteOldLaunchTime(Context context, long duration) {
        if (duration < 0) {
            return;
        }
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = GameProvider.buildDeleteOldUri().buildUpon()
                            .appendQueryParameter("duration", String.valueOf(duration))
                            .build();
                    // 旧数据的删除由 GameProvider.query 处理
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Logger2.error("Anti GameProviderUtil", "deleteOldLaunchTime " + e.getMessage());
                }
            }
        });
    }

    /**
     * Adds time to the newest record for pkg, or to a freshly created one if none exists.
     */
    public static void incGameRecordLaunchTime(Context context, String pkg, long time) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = GameProvider.buildIncUri();
                    ContentValues values = new ContentValues();
                    values.put(GameLaunchRecordTable.Columns.PKG.mName, pkg);
                    values.put(GameLaunchRecordTable.Columns.TIME.mName, time);
                    context.getContentResolver().update(uri, values, null, null);
                } catch (Exception e) {
                    Logger2.error("Anti GameProviderUtil", "incGameRecordLaunchTime " + e.getMessage());
                }
            }
        });
    }

    /**
     * Mode and from are sent as integer 0, which the provider stores as the text "0".
     */
    public static void insertGameLaunchRecord(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = GameProvider.buildInsertUri();
                    ContentValues values = new ContentValues();
                    values.put(GameLaunchRecordTable.Columns.PKG.mName, pkg);
                    values.put(GameLaunchRecordTable.Columns.MODE.mName, 0);
                    values.put(GameLaunchRecordTable.Columns.FROM.mName, 0);
                    context.getContentResolver().insert(uri, values);
                } catch (Exception e) {
                    Logger2.error("Anti GameProviderUtil", "insertGameLaunchRecord " + e.getMessage());
                }
            }
        });
    }

    /**
     * Blocks on the resolver and returns the summed time of rows for pkg last updated within the
     * past duration milliseconds. A null pkg is sent as "", which totals every package. For
     * example, duration 3600000 covers the last hour, and a duration of 0 or less returns 0
     * without a query.
     */
    public static long queryTimeTotal(Context context, String pkg, long duration) {
        if (duration <= 0) {
            return 0;
        }
        Uri uri = GameProvider.buildTimeTotalUri().buildUpon()
                .appendQueryParameter(GameLaunchRecordTable.Columns.PKG.mName, pkg == null ? "" : pkg)
                .appendQueryParameter("duration", String.valueOf(duration))
                .build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The provider's cursor has the single "result" column, so index 0 holds the
                // total.
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

}
