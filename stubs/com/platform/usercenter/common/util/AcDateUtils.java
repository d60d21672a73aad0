// Stand-in for the account SDK's AcDateUtils: formats a time in milliseconds as a local date-time string.
package com.platform.usercenter.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AcDateUtils {

    public static String toDateString(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
    }
}
