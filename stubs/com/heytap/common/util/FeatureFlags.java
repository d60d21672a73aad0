// Stand-in for the network SDK's network-state check: asks the system whether a network is connected.
package com.heytap.common.util;

import android.content.Context;

import com.nearme.common.util.NetworkUtil;

public final class FeatureFlags {

    private FeatureFlags() {
    }

    /**
     * Whether a network is connected; false until the platform base has the app context.
     */
    public static boolean isNetworkConnected() {
        Context context = com.nearme.common.util.AppUtil.getAppContext();
        return context != null && NetworkUtil.isNetworkAvailable(context);
    }
}
