package com.nearme.play.framework.util;

import android.os.Build;

/**
 * What the system the program runs on offers.
 */
public class SystemUtil {

    /**
     * Whether the system's views take part in nested scrolling, which came with Android 5.0.
     */
    public static boolean isNestedScrollingSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
