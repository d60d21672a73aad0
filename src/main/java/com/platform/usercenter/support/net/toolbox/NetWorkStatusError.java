/*
 * Wraps a PerformError together with an integer code. The create method picks the code from the
 * HTTP status, or from a "no response" constant when no response is present, and logs the URL and
 * details in either case.
 */
package com.platform.usercenter.support.net.toolbox;

import android.content.Context;

import com.platform.usercenter.common.helper.NetworkHelper;
import com.platform.usercenter.common.lib.AppContextHolder;
import com.platform.usercenter.common.lib.log.Logger;
import com.platform.usercenter.utils.ErrorCodeUtils;

/**
 * 说明：   自定义网络错误
 */
public class NetWorkStatusError extends PerformError {

    /**
     * 自定义错误代码
     */
    public final int errorCode;
    /**
     * 原来的错误信息
     */
    public final PerformError cause;

    /**
     * The wrapped error is kept only in the cause field and is not passed to Exception. The
     * implicit PerformError() call also leaves this error's own networkResponse null.
     */
    public NetWorkStatusError(int errorCode, PerformError cause) {
        this.errorCode = errorCode;
        this.cause = cause;
    }

    /**
     * 根据网络错误，生成自定义的网络错误码
     */
    public static NetWorkStatusError create(String url, final PerformError volleyError) {
        Context context = AppContextHolder.appContext;
        int errorCode = 0;
        if (volleyError != null && volleyError.networkResponse != null) {
            int httpStatusCode = volleyError.networkResponse.statusCode;
            // The upper bound is exclusive. For example, 404 is mapped through fromHttpStatus,
            // while 599, 600 or 199 all give code 3.
            if (httpStatusCode >= 200 && httpStatusCode < 599) {
                errorCode = ErrorCodeUtils.fromHttpStatus(context, httpStatusCode);
            } else {
                // httpStatusCode超出范围
                errorCode = 3;
            }
            Logger.log("customNetWorkError url = " + url + "\n , http statusCode = " + httpStatusCode
                    + " , error = " + volleyError + " , errorCode = " + errorCode + " , msg = "
                    + ErrorCodeUtils.resolve(context, errorCode)
                    + "" + NetworkHelper.describe(url));
        } else {
            // networkResponse为null
            errorCode = ErrorCodeUtils.resolve(context, ErrorCodeUtils.NO_RESPONSE);
            Logger.log(
                    "customNetWorkError url = " + url + "\n " + ", error = " + volleyError
                            + " , errorCode = " + errorCode
                            + " , msg = " + ErrorCodeUtils.resolve(context, errorCode));
        }
        // When create is called with a null error, the cause field is null as well.
        return new NetWorkStatusError(errorCode, volleyError);
    }

}
