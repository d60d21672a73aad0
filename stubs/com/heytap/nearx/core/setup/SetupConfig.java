// Stand-in for the SDK core's SetupConfig: the application context and the environment the SDK core is set up with.
package com.heytap.nearx.core.setup;

import android.content.Context;

public class SetupConfig {

    private final Context context;
    private final int env;

    public SetupConfig(Context context, int env) {
        this.context = context;
        this.env = env;
    }

    public Context getContext() {
        return context;
    }

    public int getEnv() {
        return env;
    }
}
