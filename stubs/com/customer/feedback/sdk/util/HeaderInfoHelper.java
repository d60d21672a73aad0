package com.customer.feedback.sdk.util;

import android.os.Build;

// Stand-in for the feedback SDK's header facts: the Android version.
public class HeaderInfoHelper {

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
