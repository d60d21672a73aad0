// Stand-in for the network library's RedirectException: a call that failed after or while following redirects, with the last url.
package com.nearme.network.exception;

public class RedirectException extends BaseDALException {

    private final String redirectUrl;

    public RedirectException(String redirectUrl, Throwable throwable) {
        super(throwable);
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
