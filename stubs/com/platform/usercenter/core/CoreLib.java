// Stand-in for the account SDK's CoreLib: sets the core library up with the application context.
package com.platform.usercenter.core;

import android.content.Context;

import com.platform.usercenter.common.lib.ContextHolder;

public class CoreLib {

    public static void init(Context context) {
        ContextHolder.appContext = context.getApplicationContext();
    }
}
