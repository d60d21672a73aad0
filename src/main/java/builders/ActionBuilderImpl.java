// Stand-in for the game engine app's action SDK: its cache actions go to the engine through GameCacheManager; no engine app answers the others, so they report to their callback that no response came.
package builders;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import actions.ActionFactory;
import app.quickgame.cache.GameCacheManager;
import app.router.RouterCallback;

public class ActionBuilderImpl extends ActionFactory.ActionBuilder {

    private final String appId;
    private final String appSecret;
    private RouterCallback callback;
    private String path;
    private final Map<String, Object> params = new HashMap<>();

    public ActionBuilderImpl(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    @Override
    public ActionFactory.ActionBuilder setOptions(RouterCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public ActionFactory.ActionBuilder setTag(String path) {
        this.path = path;
        return this;
    }

    @Override
    public ActionFactory.ActionBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public ActionFactory.ActionLifecycle build() {
        return new ActionFactory.ActionLifecycle() {
            @Override
            public void request(Context context) {
                answer("request");
            }

            @Override
            public void send(Context context) {
                answer("send");
            }

            @Override
            public void queryCacheSize(Context context) {
                GameCacheManager.queryGameStorageSize(context, callback, appId, appSecret);
            }

            @Override
            public void clearCache(Context context) {
                GameCacheManager.cleanGameCache(context, callback, appId, appSecret);
            }
        };
    }

    /**
     * With no engine app to ask, the callback gets the "no response" answer (code -1).
     */
    private void answer(String action) {
        if (callback == null) {
            return;
        }
        Map<String, Object> request = new HashMap<>(params);
        request.put("action", action);
        request.put("path", path);
        request.put("appId", appId);
        callback.handleResponse(request, null);
    }
}
