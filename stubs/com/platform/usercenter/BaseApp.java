// Stand-in for the account SDK's BaseApp: holds the application context for the SDK's code.
package com.platform.usercenter;

import android.content.Context;

public class BaseApp {

    public static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
