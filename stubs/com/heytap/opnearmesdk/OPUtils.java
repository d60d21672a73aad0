// Stand-in for the OnePlus account SDK's OPUtils: tells whether the device runs OnePlus's system, from the build's brand.
package com.heytap.opnearmesdk;

import android.content.Context;
import android.os.Build;

public class OPUtils {

    public static boolean isOPOS(Context context) {
        return "OnePlus".equalsIgnoreCase(Build.BRAND);
    }
}
