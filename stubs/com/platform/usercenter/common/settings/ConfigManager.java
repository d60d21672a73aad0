// Stand-in for the account SDK's ConfigManager: whether the SDK runs in debug mode, which follows the host app's debuggable flag.
package com.platform.usercenter.common.settings;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.platform.usercenter.common.lib.AppContextHolder;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isDebugMode() {
        Context context = AppContextHolder.appContext;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
