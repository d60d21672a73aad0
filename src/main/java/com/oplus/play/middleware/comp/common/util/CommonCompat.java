package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

/**
 * 服务端用户字段与本地字段之间的转换
 */
public final class CommonCompat {

    private CommonCompat() {
    }

    /**
     * The zodiac shown on a profile is the constellation name the server sends; none gives null.
     */
    public static String toZodiac(String constellation) {
        return TextUtils.isEmpty(constellation) ? null : constellation;
    }
}
