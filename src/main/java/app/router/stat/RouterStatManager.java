/*
 * Eagerly created singleton that supplies the StatManager result callback for router statistics.
 * It returns the callback set through setStatCallback if there is one, otherwise a default that
 * logs the result map as an error.
 */
package app.router.stat;

import app.quickgame.cache.DebugLog;

import stat.config.StatManager;

import java.util.Map;

public class RouterStatManager {
    private static RouterStatManager instance = new RouterStatManager();

    private RouterStatManager() {}

    public static RouterStatManager getInstance() {
        return instance;
    }

    /**
     * Null until set; setting null again restores the default callback.
     */
    private StatManager.ResultCallback statCallback = null;
    /**
     * 设置上报接口
     */
    public void setStatCallback(StatManager.ResultCallback callback) {
        statCallback = callback;
    }
    // 上报实现回调
    private StatManager.ResultCallback defaultStatCallback = new StatManager.ResultCallback() {
        @Override
        public void onResult(Map<String, String> map) {
            StringBuilder builder = new StringBuilder();

            // Each entry is appended as [key:value], so the map {a=1} logs "fail to stat:[a:1]",
            // and an empty map logs just the prefix.
            for (String mapKey : map.keySet()) {
                builder.append("[").append(mapKey).append(":").append(map.get(mapKey)).append("]");
            }

            DebugLog.logError("router_stat", "fail to stat:" + builder.toString());
        }
    };

    public StatManager.ResultCallback getStatCallback() {
        if(statCallback == null) {
            return defaultStatCallback;
        }

        return statCallback;
    }
}
