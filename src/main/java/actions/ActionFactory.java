/*
 * Defines the contract for building and running actions. A builder collects a callback, a target
 * path and string parameters, and build() returns a lifecycle object whose four operations each
 * take a Context. create() is the only entry point and returns the concrete ActionBuilderImpl, so
 * callers only ever see these abstract types.
 */
package actions;

import builders.ActionBuilderImpl;

import android.content.Context;

import app.router.RouterCallback;

public class ActionFactory {

    public abstract static class ActionLifecycle {

        public abstract void request(Context context);

        public abstract void send(Context context);

        public abstract void queryCacheSize(Context context);

        public abstract void clearCache(Context context);

    }

    public abstract static class ActionBuilder {

        public abstract ActionBuilder setOptions(RouterCallback callback);

        /**
         * The engine app's path the action goes to, e.g. "hap://game/preload_for_offline_zone".
         */
        public abstract ActionBuilder setTag(String path);

        public abstract ActionBuilder addParam(String key, String value);

        public abstract ActionLifecycle build();
    }

    public static ActionBuilder create(String tag, String data) {
        return new ActionBuilderImpl(tag, data);
    }

}
