// Stand-in for the account SDK core's ContextHolder: the application context, set by CoreLib.init.
package com.platform.usercenter.common.lib;

import android.content.Context;

public class ContextHolder {

    public static Context appContext;
}
