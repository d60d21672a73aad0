package com.oppo.statistics.provider;

import android.content.Context;

// Stand-in for the statistics SDK's server addresses: names no server, so records stay in the local database and nothing is sent.
public class URLProvider {

    public static String getUrl(Context context, int urlType, String key) {
        return "";
    }

    public static String getOidUrl(Context context, int type, int reason) {
        return "";
    }
}
