// Stand-in for the account network library's NetInitializer: sets the library's network stack up; the stand-in's OkHttp clients need no setup.
package com.platform.account.net.utils;

import android.content.Context;

public class NetInitializer {

    public static void init(Context context) {
    }
}
