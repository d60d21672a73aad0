// Stand-in for the image loader library's UrlUtil: the image service's sized-image URLs; with no image service here, a URL is loaded as given.
package com.nearme.imageloader.helper;

import android.content.Context;

public final class UrlUtil {

    private UrlUtil() {
    }

    public static String buildUrl(Context context, String url, int width, int height) {
        return url;
    }

    public static String buildUrlWithOptions(Context context, String url, int width, int height,
                                             boolean skipMemoryCache, boolean progressive) {
        return url;
    }
}
