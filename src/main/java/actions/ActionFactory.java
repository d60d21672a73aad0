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

        public abstract ActionLifecycle build();
    }

    public static ActionBuilder create(String tag, String data) {
        return new ActionBuilderImpl(tag, data);
    }

}
