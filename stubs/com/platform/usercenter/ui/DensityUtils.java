// Stand-in for the account SDK's DensityUtils: converts dp to pixels.
package com.platform.usercenter.ui;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
