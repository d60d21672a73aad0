package com.oplus.play.middleware.comp.common.util;

/**
 * Request keys of the card pages: a page's url with the parameters all card requests share, so
 * the page cached under one key is read back under the same key.
 */
public class RequestUtil {

    public static String appendCommonParams(String url) {
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "serviceVersion=" + AppBusinessFacade.INSTANCE.getDataProvider().getServiceVersion();
    }
}
