// Stand-in for the account SDK's AppContextHolder: the application context, set by CommonLib.init.
package com.platform.usercenter.common.lib;

import android.content.Context;

public class AppContextHolder {

    public static Context appContext;
}
