/*
 * Keeps per-base-URL host configurations both in memory, through AppContext, and in preferences,
 * and decides when each one is stale. initHostConfigs restores saved responses at startup,
 * skipping any that are empty, unparseable, expired, or missing a country mapping. loadHostConfig
 * returns true at once for a fresh in-memory entry; otherwise it fetches a new response, saves its
 * JSON and success time under prefixed keys, and caches it. Both paths count an entry as fresh
 * while the seconds since its last success are at most refreshInterval times 60, so
 * refreshInterval is in minutes.
 */
package com.platform.account.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.account.net.app.HostConfig;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.account.net.utils.PrefsUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import hostapi.DynamicHostApi;
import netlog.NetLogger;
import typeutil.TypeToken2;

public class HostConfigManager2 {

    /**
     * The rest of each key is the raw base URL, which initHostConfigs recovers by removing the
     * prefix.
     */
    private static final String HOST_CONFIG_PREFIX = "key_host_config_";

    private static final String PRE_SUCCESS_TIME_PREFIX = "key_pre_success_time_";

    public static void initHostConfigs() {
        // Reads every preference entry, and only keys that start with the host config prefix are
        // used.
        Map<String, Object> hostConfigContentMap = PrefsUtils.getAll(AppContext.getContext());
        for (Map.Entry<String, Object> entry : hostConfigContentMap.entrySet()) {
            if (entry.getKey() == null || !entry.getKey().startsWith(HOST_CONFIG_PREFIX)) {
                continue;
            }

            // This suffix is the URL exactly as it was saved; putHostConfig normalises it when
            // caching.
            String baseUrl = entry.getKey().substring(HOST_CONFIG_PREFIX.length());
            // saveHostConfig stores these values as strings; a value of another type would make
            // this cast throw out of the loop.
            String hostConfigContent = (String) entry.getValue();

            if (TextUtils.isEmpty(hostConfigContent)) {
                NetLogger.debug("HostConfigManager", "init, hostConfigContent is null or empty");
                continue;
            }

            Gson gson = new Gson();
            DynamicHostResponse dynamicHost = null;
            try {
                dynamicHost = gson.fromJson(hostConfigContent,
                        new TypeToken2<DynamicHostResponse>() {
                        }.getType());
            } catch (Exception e) {
                NetLogger.debug("HostConfigManager", "init, exception = " + e.getMessage());
            }
            if (dynamicHost == null) {
                NetLogger.debug("HostConfigManager", "init, dynamicHost is null");
                continue;
            }

            // A missing time defaults to 0, so the interval becomes the seconds since the epoch
            // and the entry is treated as expired.
            long preSuccessTimeMillis = PrefsUtils.getLong(AppContext.getContext(), preSuccessTimeKey(baseUrl), 0L);
            long currentTimeMillis = System.currentTimeMillis();
            long intervalInSecond = (currentTimeMillis - preSuccessTimeMillis) / 1000;

            NetLogger.debug("HostConfigManager", "init, currentTimeMillis is: " + currentTimeMillis);
            NetLogger.debug("HostConfigManager", "init, preSuccessTimeMillis is: " + preSuccessTimeMillis);
            NetLogger.debug("HostConfigManager", "init, intervalInSecond is: " + intervalInSecond);

            // For example, refreshInterval 30 allows 1800 s: a success 1800 s ago is kept, but one
            // 1801 s ago is skipped.
            if (intervalInSecond > dynamicHost.getRefreshInterval() * 60L) {
                NetLogger.debug("HostConfigManager", "init, dynamic host is expired");
                continue;
            }

            NetLogger.debug("HostConfigManager", "init, dynamic host is not expired");

            if (TextUtils.isEmpty(dynamicHost.getCountryDomainMapping())) {
                NetLogger.debug("HostConfigManager", "init, dynamicHost.getCountryDomainMapping() is null or empty");
                continue;
            }

            // The saved success time, not the current time, goes into the HostConfig, so
            // loadHostConfig later measures freshness from the real fetch.
            HostConfig hostConfig = createHostConfig(dynamicHost, preSuccessTimeMillis);
            if (hostConfig != null) {
                AppContext.putHostConfig(baseUrl, hostConfig);
            }
        }
    }

    public static boolean loadHostConfig(String baseUrl) {
        try {

            // The lookup normalises baseUrl to scheme and host, matching the key that
            // putHostConfig used.
            HostConfig hostConfig = AppContext.getHostConfig(baseUrl);
            if (hostConfig != null) {
                NetLogger.debug("HostConfigManager", "loadHostConfig, host config is in memory");

                long currentTimeMillis = System.currentTimeMillis();
                long preSuccessTimeMillis = hostConfig.getPreSuccessTime();
                long intervalInSecond = (currentTimeMillis - preSuccessTimeMillis) / 1000;

                NetLogger.debug("HostConfigManager", "loadHostConfig, currentTimeMillis is: " + currentTimeMillis);
                NetLogger.debug("HostConfigManager", "loadHostConfig, preSuccessTime is: " + preSuccessTimeMillis);
                NetLogger.debug("HostConfigManager", "loadHostConfig, intervalInSecond is: " + intervalInSecond);

                // An expired entry does not return here; control falls through to the refetch
                // below.
                if (intervalInSecond > hostConfig.getRefreshInterval() * 60L) {
                    NetLogger.debug("HostConfigManager", "loadHostConfig, dynamic host is expired");
                } else {
                    NetLogger.debug("HostConfigManager", "loadHostConfig, dynamic host is not expired");
                    return true;
                }
            } else {
                NetLogger.debug("HostConfigManager", "loadHostConfig, host config is not in memory");
            }

            // Reached when nothing is cached or the entry is stale; a null or mapping-less
            // response returns false and leaves any stale entry in place.
            DynamicHostResponse response = DynamicHostApi.fetchDynamicHost(baseUrl);
            if (response == null || TextUtils.isEmpty(response.getCountryDomainMapping())) {
                NetLogger.debug("HostConfigManager", "loadHostConfig, response is null or country domain content is empty");
                return false;
            }

            // The time is taken after the fetch and used for both the saved copy and the in-memory
            // copy.
            long preSuccessTimeMillis = System.currentTimeMillis();
            NetLogger.debug("HostConfigManager", "loadHostConfig, preSuccessTimeMillis is: " + preSuccessTimeMillis);

            HostConfig newHostConfig = createHostConfig(response, preSuccessTimeMillis);
            if (newHostConfig != null) {
                // Saved only after createHostConfig succeeds, so an empty mapping is never
                // written; the preference key uses the raw baseUrl, while memory uses the
                // normalised one.
                saveHostConfig(baseUrl, response, preSuccessTimeMillis);
                AppContext.putHostConfig(baseUrl, newHostConfig);
                return true;
            }

            NetLogger.debug("HostConfigManager", "loadHostConfig, hostConfig is null");

        } catch (Exception e) {
            // Any exception, including one from the fetch, makes the method return false.
            NetLogger.debug("HostConfigManager", "loadHostConfig, exception = " + e.getMessage());
        }

        return false;
    }

    private static void saveHostConfig(String baseUrl, DynamicHostResponse response, long preSuccessTimeMillis) {
        if (response == null) {
            return;
        }

        Gson gson = new Gson();
        PrefsUtils.putString(AppContext.getContext(), hostConfigKey(baseUrl), gson.toJson(response));
        PrefsUtils.putLong(AppContext.getContext(), preSuccessTimeKey(baseUrl), preSuccessTimeMillis);
    }

    /**
     * Empty input returns an empty map; malformed JSON is logged and also leaves the empty map; a
     * successful parse replaces it with Gson's own map.
     */
    private static Map<String, String> parseCountryDomainMapping(String countryDomainMapping) {
        Map<String, String> result = new ConcurrentHashMap<>();

        if (TextUtils.isEmpty(countryDomainMapping)) {
            return result;
        }

        try {
            Gson gson = new Gson();
            result = gson.fromJson(countryDomainMapping,
                    new TypeToken2<Map<String, String>>() {
                    }.getType());
        } catch (Exception e) {
            NetLogger.error("HostConfigManager", e.toString());
        }
        return result;
    }

    private static HostConfig createHostConfig(DynamicHostResponse response, long preSuccessTimeMillis) {
        Map<String, String> hostMap = parseCountryDomainMapping(response.getCountryDomainMapping());

        NetLogger.debug("HostConfigManager", "createHostConfig, host config map = " + hostMap);

        // No mapped hosts means no usable config, so callers neither save nor cache anything.
        if (hostMap.isEmpty()) {
            return null;
        }

        return new HostConfig(hostMap, response.getRefreshInterval(), preSuccessTimeMillis);
    }

    /**
     * The key uses the same raw base URL that hostConfigKey uses, so initHostConfigs can pair the
     * two values.
     */
    private static String preSuccessTimeKey(String baseUrl) {
        return PRE_SUCCESS_TIME_PREFIX + baseUrl;
    }

    private static String hostConfigKey(String baseUrl) {
        return HOST_CONFIG_PREFIX + baseUrl;
    }
}
