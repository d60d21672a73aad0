// Stand-in for the account SDK's CustomToast: shows a short toast.
package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
