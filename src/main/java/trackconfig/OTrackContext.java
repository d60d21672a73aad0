/*
 * Keeps one tracking context per app key in a static map, each holding an Android Context and a
 * resolved config. getInstance creates the context on the first request for a key, and later
 * requests get the same object back. A caller-supplied config has its empty fields filled from
 * TrackAppInfo. Without one, the config is read from the PackageManager and falls back to DEFAULT
 * if the package lookup fails. getConfig retries that lookup on each call while the stored config
 * is still DEFAULT.
 */
package trackconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.tracking2.TrackAppInfo;
import app.tracking2.TrackLog;

public class OTrackContext {
    /**
     * Every read and write of the map happens while holding the class lock.
     */
    private static Map<String, OTrackContext> contexts = new HashMap();
    private final String appKey;
    private OTrackConfig config;

    @NonNull
    private final Context context;

    private OTrackContext(String str, @NonNull Context context, @Nullable OTrackConfig oTrackConfig) {
        this.appKey = str;
        this.context = context;
        if (oTrackConfig != null) {
            // Fills the caller's own config object in place and keeps that same object.
            this.config = fillMissingConfig(context, oTrackConfig);
        } else {
            this.config = loadPackageConfig(context);
        }
    }

    /**
     * A failed lookup is logged and returns DEFAULT. A successful one builds a config with version
     * code 0, since the builder cannot set it.
     */
    private OTrackConfig loadPackageConfig(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException unused) {
            TrackLog.error("OTrackContext", () -> "createDefaultConfig PackageManager.NameNotFoundException.");
        }
        if (packageInfo == null) {
            return OTrackConfig.DEFAULT;
        }
        return new OTrackConfig.Builder().setPackageName(packageInfo.packageName).setVersionName(packageInfo.versionName).setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString()).build();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so only missing fields are replaced and
     * non-empty values are kept.
     */
    private OTrackConfig fillMissingConfig(Context context, OTrackConfig oTrackConfig) {
        if (TextUtils.isEmpty(oTrackConfig.getPackageName())) {
            oTrackConfig.setPackageName(TrackAppInfo.getPackageName(context));
        }
        if (TextUtils.isEmpty(oTrackConfig.getVersionName())) {
            oTrackConfig.setVersionName(TrackAppInfo.getVersionName(context));
        }
        if (TextUtils.isEmpty(oTrackConfig.getAppName())) {
            oTrackConfig.setAppName(TrackAppInfo.getAppName(context));
        }
        return oTrackConfig;
    }

    public static synchronized OTrackContext getInstance(String str, @NonNull Context context, @Nullable OTrackConfig oTrackConfig) {
        OTrackContext findInstance;
        synchronized (OTrackContext.class) {
            findInstance = findInstance(str);
            // The first caller fixes the context and config for a key. After getInstance("a", ctx,
            // cfg1), a call to getInstance("a", ctx, cfg2) returns the first context and never
            // reads cfg2.
            if (findInstance == null) {
                findInstance = new OTrackContext(str, context, oTrackConfig);
                contexts.put(str, findInstance);
            }
        }
        return findInstance;
    }

    @Nullable
    public static synchronized OTrackContext findInstance(String str) {
        OTrackContext oTrackContext;
        synchronized (OTrackContext.class) {
            oTrackContext = contexts.get(str);
        }
        return oTrackContext;
    }

    @NonNull
    public OTrackConfig getConfig() {
        // This is an identity check against the shared DEFAULT. Once a lookup succeeds, the new
        // config is stored and later calls stop retrying.
        if (OTrackConfig.DEFAULT.equals(this.config)) {
            this.config = loadPackageConfig(this.context);
        }
        return this.config;
    }
}
