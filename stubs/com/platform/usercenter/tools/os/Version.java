// Stand-in for the account SDK's Version: checks of the system version.
package com.platform.usercenter.tools.os;

import android.os.Build;

public class Version {

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
