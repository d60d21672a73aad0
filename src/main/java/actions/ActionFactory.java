package actions;

import builders.ActionBuilderImpl;

import android.content.Context;

import app.router.RouterCallback;

public class ActionFactory {

    public abstract static class ActionLifecycle {

        public abstract void onStart(Context context);

        public abstract void onStop(Context context);

        public abstract void onRelease(Context context);

    }

    public abstract static class ActionBuilder {

        public abstract ActionBuilder setOptions(RouterCallback callback);

        public abstract ActionLifecycle build();
    }

    public static ActionBuilder create(String tag, String data) {
        return new ActionBuilderImpl(tag, data);
    }

}
