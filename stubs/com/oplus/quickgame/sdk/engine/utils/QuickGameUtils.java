// Stand-in for the quick-game SDK's QuickGameUtils: tells whether the engine app is there to take the SDK's requests.
package com.oplus.quickgame.sdk.engine.utils;

import android.content.Context;

/**
 * Engine checks of the SDK.
 */
public class QuickGameUtils {

    /**
     * Whether the engine app is installed, so that requests can go to it through the SDK.
     */
    public static boolean isSupported(Context context) {
        return a_2.f(a_2.k(context));
    }
}
