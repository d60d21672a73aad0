// Stand-in for the account SDK's UwsUrlWrapper: reads a page URL's query parameters.
package com.platform.usercenter.uws.data.custom;

import android.net.Uri;

public class UwsUrlWrapper {

    private final Uri uri;

    private UwsUrlWrapper(Uri uri) {
        this.uri = uri;
    }

    public static UwsUrlWrapper parse(String url) {
        return new UwsUrlWrapper(Uri.parse(url));
    }

    /**
     * The parameter's value, or null when the URL has none (or is not hierarchical).
     */
    public String getQueryParameter(String name) {
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }
}
