package com.oplus.play.middleware.comp.common.util;

/**
 * Whether the H5 games share one WebView process, as the server config says.
 */
public final class WebViewProcessUtil {
    /** Read from the config ("single_pc") when a game start first asks. */
    public static boolean useSingleWebViewProcess = CommonConfigUtil.useSingleProcessWebView();

    private WebViewProcessUtil() {
    }
}
