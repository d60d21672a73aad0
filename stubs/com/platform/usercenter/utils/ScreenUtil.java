// Stand-in for the account SDK's ScreenUtil: the screen's size in pixels.
package com.platform.usercenter.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
