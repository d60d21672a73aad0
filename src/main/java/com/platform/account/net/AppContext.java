/*
 * Process-wide static holder for the Android Context, the AppConfig, and a map of HostConfig
 * entries keyed by normalised base URL. init must run before getContext or getAppConfig return
 * anything other than null. putHostConfig and getHostConfig both reduce a URL to its scheme and
 * host, so any URL on the same scheme and host finds the same entry.
 */
package com.platform.account.net;

import android.content.Context;

import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.HostConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import netlog.NetLogger;
import okhttp3.HttpUrl;

public class AppContext {

    private static AppConfig appConfig;

    private static Context context;

    /**
     * A ConcurrentHashMap rejects null keys and values, which is why getHostConfig and
     * putHostConfig check for null first.
     */
    private static Map<String, HostConfig> hostConfigs = new ConcurrentHashMap<>();

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static Context getContext() {
        return context;
    }

    public static HostConfig getHostConfig(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }

        try {
            // HttpUrl.parse returns null for strings that are not http or https URLs, and in that
            // case the raw string is used as the key.
            HttpUrl httpUrl = HttpUrl.parse(baseUrl);
            if (httpUrl != null) {
                baseUrl = new HttpUrl.Builder()
                        .host(httpUrl.host())
                        .scheme(httpUrl.scheme())
                        .build()
                        .toString();
            }
        } catch (Exception e) {
            NetLogger.warn("AppContext", "exception = " + e.getMessage());
        }

        return hostConfigs.get(baseUrl);
    }

    public static void setAppConfig(AppConfig appConfig) {
        AppContext.appConfig = appConfig;
    }

    /**
     * Stores the key in the same normalised form that lookups use.
     */
    public static void putHostConfig(String baseUrl, HostConfig hostConfig) {
        if (baseUrl == null || hostConfig == null) {
            NetLogger.warn("AppContext", "baseUrl or hostConfig is null");
            return;
        }

        // Any URL on the same scheme and host replaces the earlier entry.
        hostConfigs.put(normaliseBaseUrl(baseUrl), hostConfig);
    }

    private static String normaliseBaseUrl(String baseUrl) {
        try {
            HttpUrl httpUrl = HttpUrl.parse(baseUrl);
            if (httpUrl != null) {
                return new HttpUrl.Builder()
                        .host(httpUrl.host())
                        .scheme(httpUrl.scheme())
                        .build()
                        .toString();
            }
        } catch (Exception e) {
            NetLogger.warn("AppContext", "exception = " + e.getMessage());
        }
        // Reached when parsing fails or throws, so the raw string becomes the key.
        return baseUrl;
    }

    public static void init(Context context, AppConfig appConfig) {
        // Both fields are overwritten without null checks, and the host config map is left
        // untouched.
        AppContext.context = context;
        AppContext.appConfig = appConfig;
    }
}
