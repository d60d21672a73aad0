/*
 * Launches a request described by a parameter map and checks whether the target platform can serve
 * it. launch picks one of three routes: a compatibility launch whose outcome is wrapped as a
 * one-row cursor, an insert with content values, or an asynchronous query, with results reaching
 * the caller's ResultCallback. checkAvailable first requires an enabled package for the platform,
 * then asks the provider's support path, falling back to per-platform checks when no cursor comes
 * back. The Builder gathers the map and arguments, and execute hands them to launch.
 */
package launch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import app.download.GcChecks;
import app.download.MapBuilder;
import app.download.MkChecks;
import app.download.MkOpChecks;
import app.download.PackageMeta;
import app.download.PackageNames;
import app.download.PackageVersions;
import app.download.ParamsParser;
import app.download.PathFilter;
import app.download.ProviderUtils;
import oaps.callback.ResultCallback;
import params.ParamEditor;
import params.Response;
import util.CompatLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchHelper {

    Context context;
    Map<String, Object> params;
    ResultCallback callback;
    ContentValues values;

    public static boolean checkPermission(Context context, String packageName) {
        return PackageMeta.isPackageEnabled(context, packageName);
    }

    public static void reportEvent(String eventId, String data) {
        ProviderUtils.setAppInfo(eventId, data, null);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static void launch(Context context, Map<String, Object> params, ResultCallback callback, ContentValues values) {
        // On Android 10+ a path that is not allowed is launched through the compatibility way.
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT && !PathFilter.isAllowedPath(context, MapBuilder.of(params).getPlatform(), MapBuilder.of(params).getPackageName())) {
            // The callback receives this augmented map, not the original params.
            Map<String, Object> sdkParams = ProviderUtils.withSdkInfo(params);
            boolean launched = CompatLauncher.launch(context, sdkParams);
            // The launch has already run; the callback, if any, only learns its outcome as a
            // cursor carrying code 1 or -8.
            if (callback != null) {
                Map<String, Object> result = new HashMap<>();
                if (launched) {
                    Response.from(result).setCode(1).setMessage("call success");
                } else {
                    Response.from(result).setCode(-8).setMessage("fail: fail to launch by compatibility way");
                }
                callback.onResult(sdkParams, ProviderUtils.toMatrixCursor(result));
            }
        } else if (PackageVersions.isGcSupported(context, params)) {
            ProviderUtils.insertWithValues(context, params, callback, values);
        } else {
            ProviderUtils.queryAsync(context, params, callback);
        }
    }

    public static void closeCursor(Cursor cursor) {
        // Null or already closed cursors are skipped and close errors are swallowed, so calling
        // this twice on one cursor is harmless.
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }

    public static boolean isAvailable(Context context, String params) {
        Map<String, Object> paramsMap = ParamsParser.parse(params);
        return checkAvailable(context, paramsMap);
    }

    public static boolean checkAvailable(Context context, Map<String, Object> params) {
        boolean isSupported;
        String platform = MapBuilder.of(params).getPlatform();
        // For platform mk the stage passes when either the main or the fallback package is
        // enabled; a null or unknown platform passes this stage.
        if ("gc".equals(platform)) {
            isSupported = checkPermission(context, PackageNames.getGcPackage());
        } else if ("mk".equals(platform)) {
            isSupported = checkPermission(context, PackageNames.getMkPackage()) || checkPermission(context, PackageNames.getMkFallbackPackage());
        } else {
            // Other platforms are not checked here.
            isSupported = "mk_op".equals(platform) ? checkPermission(context, PackageNames.getMkOpPackage()) : true;
        }
        if (!isSupported) {
            return false;
        }
        String packageName = MapBuilder.of(params).getPackageName();
        // When isGcSupported is false the answer comes from GcChecks for every platform, without
        // querying the provider.
        if (!PackageVersions.isGcSupported(context, params)) {
            return GcChecks.isAvailable(context, packageName);
        }
        // A copy is edited so the caller's map keeps its own values; for platform gc the query
        // carries scheme oaps, host gc and path /support.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.putAll(params);
        MapBuilder.of(paramMap).setPackageName(packageName).setScheme("oaps").setHost(platform).setPath("/support");
        Cursor cursor = ProviderUtils.queryWithParams(context, paramMap);
        boolean result = false;
        if (cursor != null) {
            try {
                List<Map<String, Object>> maps = ProviderUtils.cursorToList(cursor);
                // Closed as soon as the rows are read; the finally block repeats the close, which
                // closeCursor turns into a no-op.
                closeCursor(cursor);
                Map<String, Object> map = ProviderUtils.firstRowToMap(maps);
                // Only a first row whose response code is 1 means available; any other code or an
                // exception gives false.
                if (1 == Response.from(map).getCode()) {
                    result = true;
                }
                return result;
            } catch (Exception e) {
                return false;
            } finally {
                closeCursor(cursor);
            }
        } else {
            // With no cursor, each known platform falls back to its own check and any other
            // platform counts as unavailable.
            if ("gc".equals(platform)) {
                return GcChecks.isAvailable(context, packageName);
            }
            if ("mk".equals(platform)) {
                return MkChecks.isAvailable(context, packageName);
            }
            if ("mk_op".equals(platform)) {
                return MkOpChecks.isAvailable(context, packageName);
            }
            return false;
        }
    }

    public void execute() {
        launch(this.context, this.params, this.callback, this.values);
    }

    private LaunchHelper(Context context, Map<String, Object> params, ResultCallback callback, ContentValues values) {
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.values = values;
    }

    public static class Builder {
        Context context;
        /**
         * Starts empty; every setter writes into this same map, and build passes the map itself,
         * not a copy.
         */
        Map<String, Object> params = new HashMap<>();
        ResultCallback callback;
        ContentValues values;

        private Builder() {
        }

        public LaunchHelper build() {
            // Values default to an empty ContentValues so a built helper never passes null values
            // to launch; context and callback may still be null.
            if (this.values == null) {
                this.values = new ContentValues();
            }
            return new LaunchHelper(this.context, this.params, this.callback, this.values);
        }

        public Builder setCallback(ResultCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPackageName(String packageName) {
            MapBuilder.of(this.params).setPackageName(packageName);
            return this;
        }

        public Builder setPath(String path) {
            MapBuilder.of(this.params).setPath(path);
            return this;
        }

        public Builder setAction(String action) {
            ParamEditor.from(this.params).setAction(action);
            return this;
        }

        public Builder setParams(String params) {
            // Parsed entries are added with putAll, replacing any value already stored under the
            // same key, so call order decides which wins.
            this.params.putAll(ParamsParser.parse(params));
            return this;
        }

        public Builder setVersion(String version) {
            MapBuilder.of(this.params).setVersion(version);
            return this;
        }
    }
}
