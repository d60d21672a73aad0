/*
 * Receives the results of requests sent to the content provider, as a CursorListener, and turns
 * them into a content observer and cached DownloadInfo entries. For call types 1, 2, 3, 5 and 7, a
 * response with code 1 whose data is a URI string registers a DownloadObserver on that URI; the
 * observer runs on a HandlerThread created on demand. Type 6 unregisters the observer and quits
 * that thread. Type 4 parses every row into per-package DownloadInfo and writes it into
 * DownloadCache. Queries need a config set through setConfig first. One lock guards creation of
 * both the singleton and the handler.
 */
package oaps.download;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.download.DownloadCache;
import app.download.DownloadObserver;
import app.download.ProviderUtils;
import app.download.RequestFactory;

import callback.CursorListener;
import log.Logger2;
import downloadparams.DownloadRequestParams;
import params.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadDataManager implements CursorListener {

    /**
     * Shared by getInstance and ensureHandler, so creating the singleton and creating the handler
     * thread never run at the same time.
     */
    private static final Object lock = new Object();
    public Context context = null;

    /**
     * Volatile so that a thread passing the unsynchronized first check in getInstance sees a fully
     * constructed instance.
     */
    private volatile static DownloadDataManager instance;
    private DownloadConfig config;

    private ContentObserver observer = null;
    private String observedUri = null;

    private volatile Handler handler = null;

    /**
     * Only the application context is kept, so this process-wide singleton holds no Activity
     * alive.
     */
    private DownloadDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Once the instance exists, the context passed on later calls is ignored.
     */
    public static DownloadDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                // 双重验证机制防止创建两个实例
                if (instance == null) {
                    instance = new DownloadDataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads only the first row of the cursor as a Response. The observer is registered only when
     * the code is 1 and the data is a String, and only then does this return true.
     */
    private boolean registerObserver(DownloadRequestParams request, Cursor cursor) {
        List<Map<String, Object>> res = ProviderUtils.cursorToList(cursor);
        Map<String, Object> map = ProviderUtils.firstRowToMap(res);
        Response response = Response.from(map);
        Logger2.log("oaps_sdk_download", "req: " + request.getCallType() + " resp:" + response.getCode() +
                "_" + response.getData());
        if (1 == response.getCode()) {
            Object data = response.getData();
            if (data != null && data instanceof String) {
                String uri = (String) data;
                Logger2.log("oaps_sdk_download", "register: " + uri + " from: " + request.getCallType());
                // && binds tighter than ||, so this registers when the URI is non-empty and
                // differs from the one observed, or whenever no observer exists yet. For example,
                // the same URI arriving again while an observer is alive skips registration, and
                // the method returns false.
                if (!TextUtils.isEmpty(uri) && !uri.equals(observedUri) || null == observer) {
                    // createObserver unregisters the current observer before the field is
                    // overwritten here, so at most one observer stays registered.
                    observer = createObserver();
                    try {
                        this.observedUri = uri;
                        context.getContentResolver().registerContentObserver(Uri.parse(uri),
                                true,
                                observer);
                        return true;
                    } catch (Throwable t) {
                        Logger2.error(t);
                        // Clearing both fields after a failed registration makes the next
                        // successful response try again instead of being skipped as already
                        // observed.
                        this.observedUri = null;
                        observer = null;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses double-checked creation on the volatile handler field. The thread name adds this
     * object's hashCode.
     */
    private Handler ensureHandler() {
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    HandlerThread t = new HandlerThread("oaps_download" + hashCode());
                    t.start();
                    handler = new Handler(t.getLooper());
                }
            }
        }
        return handler;
    }

    /**
     * Must run while the observer field still holds the old observer, because that is what it
     * unregisters. The new observer is bound to the shared handler thread.
     */
    private ContentObserver createObserver() {
        if (isObserving()) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        return new DownloadObserver(this, ensureHandler());
    }

    /**
     * Does nothing when no observer is set. Otherwise it quits the looper, ending the
     * HandlerThread, and nulls the handler so the next createObserver starts a fresh thread.
     */
    private void releaseObserver() {
        if (isObserving()) {
            observedUri = null;
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
            handler.getLooper().quit();
            handler = null;
        }
    }

    @Override
    public void onResult(Map<String, Object> request, Cursor cursor) {
        DownloadRequestParams params = DownloadRequestParams.from(request);
        switch (params.getCallType()) {
            case 1:
            case 2:
            case 3:
            case 7:
            case 5:
                registerObserver(params, cursor);
                break;
            case 6:
                Logger2.log("oaps_sdk_download", "unregister: ");
                releaseObserver();
                break;
            case 4:
                String packageName = params.getRequest();
                if (Logger2.isDebug()) {
                    Logger2.log("oaps_sdk_download", "query: " + packageName);
                }
                handleQuery(packageName, cursor);
                break;
            default:
                break;
        }
    }

    /**
     * Synchronous version of the type-4 query. It returns null when the config or context is
     * missing or key or secret is empty; the secret is masked as *** in the log unless it is
     * empty.
     */
    public Cursor queryCursor(Context context, String packageName) {
        if (context == null || config == null) {
            Logger2.warn("oaps_sdk_download", "query, mConfig is null or context is null");
            return null;
        }
        if (TextUtils.isEmpty(config.getKey()) || TextUtils.isEmpty(config.getSecret())) {
            Logger2.warn("oaps_sdk_download", "query, mConfig.key = " + config.getKey() +
                    ", mConfig.secret = " + (TextUtils.isEmpty(config.getSecret()) ? config.getSecret() : "***"));
            return null;
        }
        Map<String, Object> request = RequestFactory.buildRequestBasic(packageName, 4, config);
        return ProviderUtils.queryLogged(context, request);
    }

    /**
     * All rows are copied out before the cursor is closed, because the parsed map is built from
     * that copy. An empty package name caches the whole map; otherwise only that package's entry
     * is cached. A null cursor returns null and caches nothing.
     */
    public Map<String, DownloadInfo> handleQuery(String packageName, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        List<Map<String, Object>> result = ProviderUtils.cursorToList(cursor);
        if (cursor != null) {
            try {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable t) {
                Logger2.error(t);
            }
        }
        Map<String, DownloadInfo> map = RequestFactory.parseTasks(result);
        if (TextUtils.isEmpty(packageName)) {
            cacheMap(map);
        } else {
            cacheInfo(packageName, map == null ? null : map.get(packageName));
        }
        return map;
    }

    /**
     * Without a config this returns silently and the listener never hears back. With no context or
     * an empty key or secret, the listener receives a matrix cursor built from the request itself.
     * Otherwise the insert runs asynchronously, and its reply reaches listener.onResult, where
     * this manager's own case 4 routes it to handleQuery.
     */
    protected void queryAsync(Context context, String packageName, CursorListener listener) {
        if (null == config) {
            Logger2.warn("oaps_sdk_download", "queryAsync mConfig is null!!");
            return;
        }
        Map<String, Object> request = RequestFactory.buildRequestBasic(packageName, 4, this.config);
        if (context == null || TextUtils.isEmpty(config.getKey()) || TextUtils.isEmpty(config.getSecret())) {
            Response.from(new HashMap<String, Object>()).setCode(-8)
                    .setMessage("error: key: " + config.getKey() + " secret: " + config.getSecret());
            if (listener != null) {
                listener.onResult(request, ProviderUtils.toMatrixCursor(request));
            }
        } else {
            ProviderUtils.insertAsync(context, RequestFactory.buildRequestBasic(packageName, 4, config), listener);
        }
    }

    /**
     * Called by DownloadManager.init2. Until this runs, queryCursor returns null and queryAsync
     * does nothing.
     */
    protected void setConfig(DownloadConfig config) {
        this.config = config;
    }

    /**
     * A null info is not cached, so a package with no parsed entry keeps whatever the cache
     * already held.
     */
    protected void cacheInfo(String packageName, DownloadInfo info) {
        if (Logger2.isDebug()) {
            Logger2.log("oaps_sdk_download", "cache: " + packageName + "_" + (info == null ? null :
                    info.toString()));
        }
        if (info != null) {
            DownloadCache.getInstance().put(packageName, info);
        }
    }

    /**
     * Splits the new entries by whether the cache already has their key: known keys are written
     * with putAll, new ones with putAllMissing. For example, with a cache of {a} and a result of
     * {a, b}, a goes into updateMap and b into addMap.
     */
    protected void cacheMap(Map<String, DownloadInfo> map) {
        if (map != null) {
            for (Map.Entry<String,DownloadInfo> entry : map.entrySet()) {
                if (Logger2.isDebug()) {
                    Logger2.log("oaps_sdk_download", "map cache: " + entry.getKey() + "_" + ( entry.getValue() == null ? null :
                            entry.getValue().toString()));
                }
            }
            Map<String, DownloadInfo> oldMap = DownloadCache.getInstance().getAll();
            Map<String, DownloadInfo> addMap = new HashMap<String, DownloadInfo>(); // 仅add
            Map<String, DownloadInfo> updateMap = new HashMap<String, DownloadInfo>(); // 仅update
            if (map.size() > 0) { // 按是否已在缓存中分成两个map, 分别进行缓存
                for (String key : map.keySet()) {
                    // A null snapshot from the cache sends every entry to addMap.
                    if (oldMap != null && oldMap.containsKey(key)) {
                        updateMap.put(key, map.get(key));
                    } else {
                        addMap.put(key, map.get(key));
                    }
                }
            }

            DownloadCache.getInstance().putAll(updateMap);
            DownloadCache.getInstance().putAllMissing(addMap);
        }
    }

    /**
     * Also used by createObserver and releaseObserver to decide whether there is an observer to
     * unregister.
     */
    protected boolean isObserving() {
        return observer != null;
    }
}
