/*
 * Serves as the app-facing singleton that drives downloads through the provider. init2 stores the
 * application context and config once and hands the config to DownloadDataManager. checkSupport
 * marks support as checked, then tests the provider package's version and whether the oaps launch
 * target is available. The action, query and listener methods pass through checkState, then build
 * a request map with RequestFactory and insert it asynchronously through ProviderUtils, with
 * replies going to a callback from createCallback. registerListener adds a cache listener and a
 * package-install receiver and sends the registration request; unregisterListener undoes both and
 * sends call 6.
 */
package oaps.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.cdo.oaps.GameDtoMapper;

import app.download.DownloadCache;
import app.download.PackageNames;
import app.download.ProviderUtils;
import app.download.RequestFactory;

import launch.LaunchHelper;

import oaps.callback.ResultCallback;
import log.Logger2;
import params.ParamEditor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadManager {
    private Context context;
    private DownloadCache cache = null;
    private DownloadConfig config;
    private BroadcastReceiver receiver = null;

    // 是否已调用过 support()
    private AtomicBoolean supported = new AtomicBoolean(false);

    /**
     * Volatile but set without a lock. After the first init2 call, any later call, even one with a
     * different config, is ignored.
     */
    private volatile boolean initialized = false;

    private DownloadManager() {
    }

    /**
     * Only a missing config stops the call, with IllegalStateException. Skipping checkSupport
     * produces a toast in debug mode or a log warning otherwise, and the call still goes ahead.
     */
    private void checkState() {
        if (config == null) {
            throw new IllegalStateException("You should call method init() " +
                    "to set a non-null DownloadConfig param.");
        }
        if (!supported.get()) {
            if (Logger2.isDebug()) {
                Toast.makeText(context, "You need to call support() before using other functions.",
                        Toast.LENGTH_LONG).show();
            } else {
                Log.w("oaps_sdk", "You need to call support() before using other functions.");
            }
        }
    }

    /**
     * fillRequest merges the request with the config. The reply goes to the given callback.
     */
    private void dispatch(DownloadRequest request, ResultCallback callback) {
        checkState();
        ProviderUtils.insertAsync(context, RequestFactory.fillRequest(request, config), callback);
    }

    /**
     * Builds a request carrying only the package name and action code. The callback wraps no
     * caller callback, so the reply is handled by RequestFactory alone.
     */
    private void sendAction(String pkg, int action) {
        checkState();
        DownloadRequest
                .builder()
                .setPackageName(pkg)
                .setAction(action);
        ResultCallback callback = RequestFactory.createCallback(context, null);
        dispatch(DownloadRequest
                .builder()
                .setPackageName(pkg)
                .setAction(action)
                .build(), callback);
    }

    @Deprecated
    private void sendActionWithExtra(String pkg, int action, String extra, ResultCallback callback) {
        checkState();
        Map<String, Object> params = RequestFactory.buildRequestWithExtra(pkg,
                action,
                extra,
                config);
        ProviderUtils.insertAsync(context, params, callback);
    }

    /**
     * Requires a versionCode of at least 5300 from the main package; for example, 5299 gives false
     * and 5300 gives true. Only when that package is not installed is the fallback package checked
     * against the same limit. Any other failure, including a missing fallback package, logs and
     * returns false.
     */
    private boolean isVersionSupported(Context context) {
        boolean result = true;
        try {
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(PackageNames.getMkPackage(), 0);
            return pi.versionCode < 5300 ? false : result;
        } catch (Exception e) {
            if (e instanceof PackageManager.NameNotFoundException) {
                try {
                    PackageInfo pi = context.getPackageManager()
                            .getPackageInfo(PackageNames.getMkFallbackPackage(), 0);
                    return pi.versionCode < 5300 ? false : result;
                } catch (Exception e1) {
                    Log.e("oaps_dl", "version check: " + e.getMessage());
                }
            }
            Log.e("oaps_dl", "version check: " + e.getMessage());
            return false;
        }
    }

    /**
     * The Holder class is initialized on first access, so the instance is created lazily and
     * exactly once under JVM class-initialization rules.
     */
    public static DownloadManager getInstance() {
        return Holder.instance;
    }

    public void startPackage(String packageName) {
        sendAction(packageName, 3);
    }

    /**
     * A null config is stored but not passed to DownloadDataManager, and because initialized is
     * already true, a later init2 cannot replace it; every checkState will then throw.
     */
    public DownloadManager init2(Context context, DownloadConfig config) {
        if (!initialized) {
            initialized = true;
            this.context = context.getApplicationContext();
            this.config = config;
            cache = DownloadCache.getInstance();
            if (this.config != null) {
                DownloadDataManager.getInstance(context).setConfig(this.config);
            }
        }
        return this;
    }

    /**
     * Pauses the package's download: the action the store's pauseDownload sends through startPackage.
     */
    public void pause(String packageName) {
        startPackage(packageName);
    }

    public void resumePackage(String packageName) {
        sendAction(packageName, 2);
    }

    public void cancel(String packageName) {
        sendAction(packageName, 4);
    }

    public void delete(String packageName) {
        sendAction(packageName, 5);
    }

    public void registerListener(DownloadChangeListener listener) {
        registerListenerWithCallback(listener, null);
    }

    /**
     * The listener is added to the cache before anything else, even if the receiver registration
     * fails. The receiver is created once per manager; if registration throws, the field is reset
     * so the next call tries again. The registration request is built from the config alone, and
     * resultCallback may be null.
     */
    public void registerListenerWithCallback(DownloadChangeListener listener, ResultCallback resultCallback) {
        checkState();
        cache.addListener(listener);

        try {
            if (receiver == null) {
                receiver = new GameDtoMapper();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                // ACTION_PACKAGE_ADDED and ACTION_PACKAGE_REPLACED broadcasts carry a package:
                // data URI, so the filter needs this scheme to match them.
                filter.addDataScheme("package");
                context.registerReceiver(receiver, filter);
            }
        } catch (Throwable t) {
            Logger2.error(t);
            receiver = null;
        }

        ResultCallback callback = RequestFactory.createCallback(context, resultCallback);
        Map<String, Object> request = RequestFactory.buildRequest(config);

        ProviderUtils.insertAsync(context, request, callback);
    }

    public void setDebug(boolean debug) {
        Logger2.setDebug(debug);
    }

    public void download(DownloadRequest request) {
        checkState();
        ResultCallback callback = RequestFactory.createCallback(context, null);
        dispatch(request, callback);
    }

    /**
     * Sets the flag before checkState so that this call itself triggers no warning. The
     * availability check runs only when the version check passes, and it uses a request with
     * scheme oaps, host mk, the config's key and secret, and a path from RequestFactory.
     */
    public boolean checkSupport() {
        supported.set(true);
        checkState();

        boolean result = isVersionSupported(context);
        if (result) {
            Map<String, Object> map = new HashMap<>();
            ParamEditor.from(map)
                    .setKey(config.getKey())
                    .setSecret(config.getSecret())
                    .setScheme("oaps")
                    .setHost("mk")
                    .setPath(RequestFactory.getUrlPath(config));
            result = LaunchHelper.checkAvailable(context, ProviderUtils.withAppInfo(context, map));
        }
        return result;
    }

    public void queryStatus(String packageName) {
        checkState();
        DownloadDataManager dataManager = DownloadDataManager.getInstance(context);
        // Passes the data manager as its own listener, so the reply reaches
        // DownloadDataManager.onResult and from there handleQuery, which fills the cache that
        // registered listeners watch.
        dataManager.queryAsync(context, packageName, dataManager);
    }

    /**
     * The receiver is unregistered on every call, whatever other listeners remain. The code 6 sent
     * afterwards matches the case in DownloadDataManager.onResult that releases the content
     * observer.
     */
    public void unregisterListener(DownloadChangeListener listener) {
        cache.removeListener(listener);

        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Throwable t) {
            Logger2.error(t);
            receiver = null;
        }

        sendActionWithExtra(null,
                6, null,
                RequestFactory.createCallback(context, null));
    }

    static class Holder {
        /**
         * The context stored in the instance is the application context set by init2.
         */
        @SuppressLint("StaticFieldLeak")
        private static DownloadManager instance = new DownloadManager();
    }
}
