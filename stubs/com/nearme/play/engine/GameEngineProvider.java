// Stand-in for the game engine app: its game-cache provider, which measures and empties the engine's own cache folder.
package com.nearme.play.engine;

import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PatternMatcher;

import com.nearme.common.util.FileUtil;
import com.nearme.play.appstore.AppStoreProvider;
import com.oplus.play.middleware.comp.common.util.AESUtil;
import com.oplus.play.middleware.comp.common.util.AppCredentials;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The engine's side of the program's game-cache requests (app.quickgame.cache, requester): a
 * request is an insert at its uri (query_cache_size, delete_caches) naming its action under
 * action_game_cache and its uri under req_url, encrypted with the app's secret when encrypt is 1.
 * The engine acts, keeps its answer for the uri and notifies the uri, whose query then answers:
 * code 1 and, for the size, the folder's size in bytes under game_cache_size.
 */
public class GameEngineProvider extends ContentProvider {

    /**
     * The engine app's package: the instant platform, the engine InstantUtils picks while the
     * new engine (com.heytap.xgame) isn't opened to the device.
     */
    public static final String PACKAGE = "com.nearme.instant.platform";
    public static final int VERSION = 80000;
    /**
     * The platform version and API level a current engine declares in its meta-data, as
     * PlatformInfo reads them.
     */
    public static final int PLATFORM_VERSION = 80000;
    public static final int API_LEVEL = 110000;
    public static final String AUTHORITY = "hap_game_cache_manage";
    /** The uris the engine answers on. */
    public static final String[] PATHS = {"query_cache_size", "delete_caches"};
    /** The engine's game activity (GameLaunchActivity), which takes the games' links. */
    public static final ComponentName GAME_ACTIVITY = new ComponentName(PACKAGE, GameLaunchActivity.class.getName());

    private final Map<Uri, Object[]> answers = new HashMap<>();

    /**
     * The engine's cache folder: its own data folder's cache, beside the program's data folder
     * as apps' folders sit on a device.
     */
    public static File cacheDir(Context context) {
        return new File(context.getDataDir().getParentFile(), PACKAGE + "/cache");
    }

    /**
     * The engine app's package as the device lists it: its version and the meta-data its
     * platform version and API level are read from.
     */
    public static PackageInfo packageInfo() {
        PackageInfo info = AppStoreProvider.packageInfo(PACKAGE, VERSION);
        info.versionName = "8.0.0";
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("platformVersion", PLATFORM_VERSION);
        info.applicationInfo.metaData.putInt("api_level", API_LEVEL);
        return info;
    }

    /**
     * The links the game activity takes, as the engine's manifest declares them: VIEW
     * oaps://instant/game/&lt;pkg&gt;, the link InstantUtils.startGameByDeepLink sends.
     */
    public static IntentFilter gameLinks() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("oaps");
        filter.addDataAuthority("instant", null);
        filter.addDataPath("/game/", PatternMatcher.PATTERN_PREFIX);
        return filter;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String action = values.getAsString("action_game_cache");
        String requestUri = "1".equals(values.getAsString("encrypt"))
                ? AESUtil.decrypt(values.getAsString("req_url"), AppCredentials.getAppSecret())
                : values.getAsString("req_url");
        Object[] answer;
        if (!uri.toString().equals(requestUri)) {
            answer = new Object[] {-4, "the request can't be read with the app's secret", null};
        } else if ("action_query_game_cache".equals(action)) {
            answer = new Object[] {1, "success", String.valueOf(size(cacheDir(getContext())))};
        } else if ("action_delete_game_cache".equals(action)) {
            empty(cacheDir(getContext()));
            answer = new Object[] {1, "success", "0"};
        } else {
            answer = new Object[] {-1, "unknown action " + action, null};
        }
        System.out.println("game engine: " + action + " from " + values.getAsString("origin") + " -> " + answer[0]
                + " " + answer[1] + " " + answer[2]);
        synchronized (answers) {
            answers.put(uri, answer);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"code", "msg", "game_cache_size"});
        synchronized (answers) {
            if (answers.containsKey(uri)) {
                cursor.addRow(answers.get(uri));
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void empty(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.deleteFile(child);
            }
        }
    }
}
