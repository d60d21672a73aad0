// Stand-in for the account SDK's NetworkUtil: network error codes and their messages; the server-time URL the web view pings is the account server's, so there is none.
package com.platform.usercenter.utils;

import android.content.Context;

import com.platform.usercenter.common.helper.NetworkHelper;

public class NetworkUtil {

    /**
     * The URL pinged to check the network before a page loads; no account server, no URL.
     */
    public static String checkUrl = null;

    public static int getNetworkErrorCode(Context context) {
        return NetworkHelper.isNetworkAvailable(context) ? ErrorCodeUtils.NO_RESPONSE : ErrorCodeUtils.NO_NETWORK;
    }

    public static String getErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case ErrorCodeUtils.NO_NETWORK:
                return "network unavailable";
            case ErrorCodeUtils.NO_RESPONSE:
                return "no response from server";
            default:
                return "request failed (" + errorCode + ")";
        }
    }
}
