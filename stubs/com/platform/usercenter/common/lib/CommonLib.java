// Stand-in for the account SDK's CommonLib: sets the common library up with the application context.
package com.platform.usercenter.common.lib;

import android.content.Context;

public class CommonLib {

    public static void init(Context context) {
        AppContextHolder.appContext = context.getApplicationContext();
    }
}
