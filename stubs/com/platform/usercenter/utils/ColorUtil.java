// Stand-in for the account SDK's ColorUtil: the status bar icon style that suits the current theme (dark icons by day, light by night).
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ColorUtil {

    public static int resolveStatusBarStyle(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? StatusBarUtils.STYLE_LIGHT_ICONS : StatusBarUtils.STYLE_DARK_ICONS;
    }
}
