// Stand-in for the account SDK's ErrorCodeUtils: the toolbox's error codes for failed requests.
package com.platform.usercenter.utils;

import android.content.Context;

import com.platform.usercenter.common.helper.NetworkHelper;

public class ErrorCodeUtils {

    /** The device has no network. */
    public static final int NO_NETWORK = 1;
    /** The server did not answer. */
    public static final int NO_RESPONSE = 2;
    /** The server answered with an error. */
    public static final int SERVER_ERROR = 3;

    /**
     * The code for an HTTP status the server answered with.
     */
    public static int fromHttpStatus(Context context, int httpStatus) {
        return httpStatus >= 200 && httpStatus < 300 ? 0 : SERVER_ERROR;
    }

    /**
     * The code to report for code: NO_NETWORK when the device is offline, else code itself.
     */
    public static int resolve(Context context, int code) {
        return NetworkHelper.isNetworkAvailable(context) ? code : NO_NETWORK;
    }
}
