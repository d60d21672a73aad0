/*
 * Small View helpers. One blocks clicks on a view for one second, and the other hides the soft
 * keyboard shown for the view's window.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {
    /**
     * 将view短暂设置为不可点击，1秒后恢复
     **/
    public static void disableClickTemporarily(View view) {
        view.setClickable(false);
        // The re-enable is posted through the view's handler, so it runs on the UI thread. Each
        // call within the second schedules its own re-enable.
        view.postDelayed(() -> enableClick(view), 1000L);
    }

    private static void enableClick(View view) {
        view.setClickable(true);
    }

    /**
     * 收起view所在窗口的软键盘
     **/
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
