package com.oplus.play.middleware.comp.common.util;

import android.view.View;

public class InputMethodUtil {
    /**
     * 将view短暂设置为不可点击，1秒后恢复
     **/
    public static void disableClickTemporarily(View view) {
        view.setClickable(false);
        view.postDelayed(() -> enableClick(view), 1000L);
    }

    private static void enableClick(View view) {
        view.setClickable(true);
    }
}
