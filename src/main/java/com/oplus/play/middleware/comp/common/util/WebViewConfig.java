package com.oplus.play.middleware.comp.common.util;

/**
 * Whether the X5 web view core has loaded, handed to the game pages (their debug info shows it).
 */
public final class WebViewConfig {
    /** Nothing loads the X5 core in this build, so it stays false. */
    public static boolean x5Value;

    private WebViewConfig() {
    }
}
