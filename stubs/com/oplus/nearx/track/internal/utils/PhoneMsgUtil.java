package com.oplus.nearx.track.internal.utils;

import android.os.Build;

// Stand-in for the tracking SDK's phone facts: the build's model, brand and version.
public class PhoneMsgUtil {

    public static final PhoneMsgUtil u = new PhoneMsgUtil();

    /**
     * The phone facts; their text form is "brand model Android release".
     */
    public Object y() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
