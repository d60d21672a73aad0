// Stand-in for the account SDK's UwsAppStarter: the application context of the SDK's web container, set when the container is created.
package com.platform.usercenter.uws;

import android.content.Context;

public class UwsAppStarter {

    private static Context context;

    static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
