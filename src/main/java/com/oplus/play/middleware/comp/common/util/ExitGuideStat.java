package com.oplus.play.middleware.comp.common.util;

/**
 * Values the privacy page reports with its links.
 */
public final class ExitGuideStat {

    private ExitGuideStat() {
    }

    /**
     * The device language and country, as "zh_CN".
     */
    public static String getLanguage() {
        return SystemInfoUtil.getLocaleString();
    }
}
