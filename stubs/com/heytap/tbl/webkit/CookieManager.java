// Stand-in for the TBL web view SDK's CookieManager: passes every call to the platform CookieManager.
package com.heytap.tbl.webkit;

/**
 * The cookies of the TBL web views, which are the platform's.
 */
public class CookieManager {

    private static CookieManager instance;

    private final android.webkit.CookieManager cookieManager;

    private CookieManager(android.webkit.CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager(android.webkit.CookieManager.getInstance());
        }
        return instance;
    }

    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    public void setAcceptCookie(boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    public void setAcceptThirdPartyCookies(android.webkit.WebView webview, boolean accept) {
        cookieManager.setAcceptThirdPartyCookies(webview, accept);
    }
}
