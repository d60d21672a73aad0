/*
 * Classifies the device's hardware name as PLATFORM_QUALCOMM, PLATFORM_MTK, or 0 for anything
 * else.
 */
package com.nearme.widget.util;

import android.os.Build;

import java.util.regex.Pattern;

public class SystemUtil {

    /**
     * 平台类型：MTK平台
     */
    public static final int PLATFORM_MTK = 1;
    /**
     * 平台类型：高通平台
     */
    public static final int PLATFORM_QUALCOMM = 2;

    /**
     * 正则表达式：匹配MTK平台
     */
    private static final Pattern MTK_PATTERN = Pattern.compile("^[mt]{2}[a-zA-Z0-9]{0,10}$");

    private static String getHardware() {
        String xHardware = "0";
        try {
            return Build.HARDWARE;
        } catch (Exception e) {
            return xHardware;
        }
    }

    public static int getPlatForm() {
        int platform = 0;
        if ("qcom".equals(getHardware())) {
            platform = PLATFORM_QUALCOMM;
        } else if (MTK_PATTERN.matcher(getHardware()).find()) {
            platform = PLATFORM_MTK;
        }
        return platform;
    }
}
