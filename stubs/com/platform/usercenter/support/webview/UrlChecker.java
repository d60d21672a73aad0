// Stand-in for the account SDK's UrlChecker: whether a URL is on the account web pages' white list; the list comes from the account server, so with none no URL is on it.
package com.platform.usercenter.support.webview;

public class UrlChecker {

    private static final UrlChecker INSTANCE = new UrlChecker();

    public static UrlChecker getInstance() {
        return INSTANCE;
    }

    public boolean check(String url) {
        return false;
    }
}
