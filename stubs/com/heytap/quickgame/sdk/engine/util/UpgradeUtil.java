// Stand-in for the quick-game engine SDK's UpgradeUtil: names what an engine upgrade check asks about.
package com.heytap.quickgame.sdk.engine.util;

import android.content.Context;

public class UpgradeUtil {

    /** The engine app whose upgrade is checked. */
    private static final String ENGINE_PACKAGE = "com.heytap.xgame";

    /**
     * The package whose upgrade the check asks for.
     */
    public static String getUpgradeParam(Context context) {
        return ENGINE_PACKAGE;
    }
}
