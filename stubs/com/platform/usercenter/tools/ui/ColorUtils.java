// Stand-in for the account SDK's ColorUtils: a colour resource's value, from the SDK's application context.
package com.platform.usercenter.tools.ui;

import androidx.core.content.ContextCompat;

import com.platform.usercenter.BaseApp;

public class ColorUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApp.mContext, colorRes);
    }
}
