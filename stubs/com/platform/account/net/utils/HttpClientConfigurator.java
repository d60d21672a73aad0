// Stand-in for the account network library's HttpClientConfigurator: lets the host app adjust each OkHttp client the library builds; the stand-in leaves the builder as it is.
package com.platform.account.net.utils;

import android.content.Context;

import okhttp3.OkHttpClient;

public class HttpClientConfigurator {

    public static void configure(Context context, OkHttpClient.Builder builder, Object tag) {
    }
}
