package com.oplus.play.middleware.comp.common.util;

/**
 * Values the privacy page reports with its links, and the exit after the consent is declined.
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

    /**
     * Ends the app's process. The consent dialogs call it 300 ms after the user declined and the
     * dialog closed, as the statement screen does.
     */
    public static void report() {
        SystemInfoUtil.killCurrentProcess();
    }
}
