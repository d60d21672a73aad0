// Stand-in for the account SDK's ToastUtil: shows a short toast.
package com.platform.usercenter.common.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
