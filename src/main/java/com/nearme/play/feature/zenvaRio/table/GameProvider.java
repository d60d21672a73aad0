/*
 * Exposes the launch-record database through content URIs under the authority supplied by
 * AbilityUtil. Each request's URI is matched to a numeric code and routed to one
 * GameDatabaseHelper method. Inserts add a record, updates increment accumulated time, and queries
 * return the newest row or a time total, or trigger deletion of old rows. One helper, created in
 * onCreate, serves all calls. Unmatched codes return null or 0 without touching data.
 */
package com.nearme.play.feature.zenvaRio.table;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ability.AbilityUtil;
import app.util3.AppContext;
import log.Logger2;

/**
 * 数据提供类：游戏启动记录。
 */
public class GameProvider extends ContentProvider {
    public static final String AUTHORITY = AbilityUtil.getProviderAuthority();

    /**
     * A code is acted on only by the method that handles it; for example, code 3 does nothing in
     * query.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "save_sp/put_string",
                1);
        URI_MATCHER.addURI(AUTHORITY, "game_launch/query",
                2);
        URI_MATCHER.addURI(AUTHORITY, "game_launch/insert",
                3);
        URI_MATCHER.addURI(AUTHORITY, "game_launch/inc",
                4);
        URI_MATCHER.addURI(AUTHORITY, "game_launch/time_total",
                5);
        URI_MATCHER.addURI(AUTHORITY, "game_launch/delete_old",
                6);
    }

    private GameDatabaseHelper dbHelper;

    public GameProvider() {
    }

    public static Uri buildDeleteOldUri() {
        return Uri.parse("content://" + AUTHORITY + "/game_launch/delete_old");
    }

    public static Uri buildIncUri() {
        return Uri.parse("content://" + AUTHORITY + "/game_launch/inc");
    }

    public static Uri buildInsertUri() {
        return Uri.parse("content://" + AUTHORITY + "/game_launch/insert");
    }

    public static Uri buildTimeTotalUri() {
        return Uri.parse("content://" + AUTHORITY + "/game_launch/time_total");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Only code 3 with non-null values inserts. Mode and from are read as strings, so an
        // integer 0 arrives as "0". The method always returns null, so callers get no row URI.
        int uriCode = URI_MATCHER.match(uri);
        if (uriCode == 3) {
            if (values != null) {
                String pkg = values.getAsString(GameLaunchRecordTable.Columns.PKG.mName);
                String mode = values.getAsString(GameLaunchRecordTable.Columns.MODE.mName);
                String from = values.getAsString(GameLaunchRecordTable.Columns.FROM.mName);
                dbHelper.insertRecord(pkg, mode, from);
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new GameDatabaseHelper(AppContext.getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        Logger2.info("Anti GameProvider", "uri " + uri);
        int uriCode = URI_MATCHER.match(uri);
        switch (uriCode) {
            // Without a pkg parameter nothing is queried, and the method returns null after the
            // switch.
            case 2: {
                String pkg = uri.getQueryParameter(GameLaunchRecordTable.Columns.PKG.mName);
                if (pkg != null) {
                    return dbHelper.queryRecord(pkg);
                }
            }
            break;
            // An empty or missing pkg totals every package. A missing duration makes the table's
            // parse fail, so the cursor reports 0.
            case 5: {
                String pkg = uri.getQueryParameter(GameLaunchRecordTable.Columns.PKG.mName);
                String duration = uri.getQueryParameter("duration");
                return dbHelper.queryTimeTotal(pkg, duration);
            }
            // Deletion is triggered through query, and the caller receives a null cursor. An empty
            // duration skips it.
            case 6: { // 删除旧的数据
                String duration = uri.getQueryParameter("duration");
                if (!TextUtils.isEmpty(duration)) {
                    dbHelper.deleteOldRecords(duration);
                }
            }
            break;
            case 7: {
                String pkg = uri.getQueryParameter(GameLaunchRecordTable.Columns.PKG.mName);
                return dbHelper.queryRecordJson(pkg);
            }
            default: {
                return null;
            }
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        int uriCode = URI_MATCHER.match(uri);
        // Code 4 adds the time value to the newest row for pkg, creating a row if none exists. The
        // result is 0 whatever changed.
        if (uriCode == 4) {
            if (values != null) {
                String pkg = values.getAsString(GameLaunchRecordTable.Columns.PKG.mName);
                Long time = values.getAsLong(GameLaunchRecordTable.Columns.TIME.mName);
                dbHelper.addLaunchTime(pkg, time);
            }
        }
        return 0;
    }
}
