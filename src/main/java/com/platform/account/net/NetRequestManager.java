/*
 * Singleton facade that initialises the networking layer and answers host lookups from the
 * HostConfig that AppContext holds for a base URL. init must run first: it stores the context and
 * config, sets up networking and logging, then restores saved host configs. Each lookup returns
 * null when no config exists for the base URL's scheme and host, and falls back to the default
 * host when the region is empty.
 */
package com.platform.account.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.platform.account.net.app.AppConfig;
import com.platform.account.net.utils.NetInitializer;

import netlog.NetLogger;

/**
 * Keeps this class and its name through code shrinking.
 */
@Keep
public class NetRequestManager {

    private static final String TAG = "NetRequestManager";

    private NetRequestManager() {
    }

    public static NetRequestManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created once, during holder class initialisation on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static NetRequestManager INSTANCE = new NetRequestManager();
    }

    public void init(Context context, AppConfig appConfig) {
        if (context == null || appConfig == null) {
            // Null input aborts the whole setup, leaving AppContext and logging uninitialised.
            Log.e(TAG, "context or appConfig is null");
            return;
        }
        AppContext.init(context, appConfig);
        // 初始化 Net 设置
        NetInitializer.init(context);

        NetLogger.init(context, appConfig.getLogLevel(), appConfig.getLogProvider());
        // Runs last because it reads the context stored in AppContext and logs through NetLogger,
        // both set up above.
        HostConfigManager2.initHostConfigs();
    }

    public String getDefaultHost(String baseUrl) {
        // Null when no config is stored for this URL's scheme and host.
        if (AppContext.getHostConfig(baseUrl) == null) {
            return null;
        }
        return AppContext.getHostConfig(baseUrl).getDefaultHost();
    }

    public String getHostByCurrentRegion(String baseUrl) {
        // A missing config or an empty region falls back to the default host; for example, region
        // "" gives getDefaultHost(baseUrl).
        if (AppContext.getAppConfig() == null || TextUtils.isEmpty(AppContext.getAppConfig().getRegion())) {
            return getDefaultHost(baseUrl);
        }
        return getHostByRegion(baseUrl, AppContext.getAppConfig().getRegion());
    }

    public String getHostByRegion(String baseUrl, String region) {
        if (AppContext.getHostConfig(baseUrl) == null) {
            return null;
        }

        if (TextUtils.isEmpty(region)) {
            return getDefaultHost(baseUrl);
        }

        return AppContext.getHostConfig(baseUrl).getHostByRegion(region);
    }

    public String getHostByRegion(String baseUrl, String region, String routeHost) {
        if (AppContext.getHostConfig(baseUrl) == null) {
            return null;
        }

        // Same fallbacks as the two-argument form; routeHost reaches HostConfig only when a region
        // is given.
        if (TextUtils.isEmpty(region)) {
            return getDefaultHost(baseUrl);
        }

        return AppContext.getHostConfig(baseUrl).getHostByRegion(region, routeHost);
    }

    public AppConfig getAppConfig() {
        return AppContext.getAppConfig();
    }

    public void setAppConfig(AppConfig appConfig) {
        // A null config is ignored, so the previous config stays in place.
        if (appConfig != null) {
            AppContext.setAppConfig(appConfig);
        }
    }
}
