// Stand-in for the account SDK's common DisplayUtil: converts dp to pixels.
package com.platform.usercenter.common.lib.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
