/*
 * Interceptor that looks inside HTTP 200 replies for an application-level 301 code carried in a
 * CommonResponse body. When the error data holds a non-empty domainConfigMap and a non-empty host,
 * it passes a string built from the request, that host and the map to
 * HostManager.updateRedirectHost, closes the first response and sends the same request down the
 * chain again. Skipped requests, non-200 replies, bodies that fail to parse and 301 replies
 * without usable error data return the first response as received.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import host.HostManager;
import l5.a_2;
import model.CommonResponse;
import model.ErrorData;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import log.Logger2;

public class RedirectInterceptor extends BaseInterceptor {

    private Context context;
    private Gson gson;

    public RedirectInterceptor(Context context) {
        this.context = context;
        gson = new Gson();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        if (isIgnoreIntercept(request)) {
            // ignore intercept!
            Logger2.i("AcIntercept.Code301", "ignore intercept!");
            return chain.proceed(request);
        }

        /**
         * 1、HTTP返回码不是200的返回值原样返回
         */
        Response response = chain.proceed(request);
        // Only HTTP 200 bodies are inspected. A null response or any other status, including an
        // HTTP-level 301, is passed back untouched.
        if (response == null || 200 != response.code) {
            // not intercept!
            Logger2.i("AcIntercept.Code301", "response null or code: "
                    + (response != null ? response.code : "") + " return response!");
            return response;
        }

        // 2、检查CommonResponse返回值是否对应301错误码
        Type type = new a_2<CommonResponse<Object, ErrorData>>() {
        }.e();
        CommonResponse<Object, ErrorData> commonResponse = null;
        // A parse failure is only logged. commonResponse stays null, so the else branch returns
        // the response.
        try {
            commonResponse = preParseResponse(response, type);
        } catch (Exception e) {
            Logger2.i("AcIntercept.Code301", "parse CommonResponse in 301 error:" + e.getMessage());
        }
        // All four conditions must hold, so a body whose code is 301 but whose error data is
        // missing falls through to the else branch.
        if (commonResponse != null && commonResponse.error != null && commonResponse.error.data != null && 301 == commonResponse.code) {
            ErrorData errorData = (ErrorData) commonResponse.error.data;
            if (errorData == null) {
                // errorData can not parse as error info.
                Logger2.i("AcIntercept.Code301", "errorData parse failed return response: " + commonResponse.error.data);
                return response;
            }
            Map<String, String> domainConfigMap = errorData.domainConfigMap;
            if (domainConfigMap == null || domainConfigMap.isEmpty()) {
                Logger2.i("AcIntercept.Code301", "domainConfigMap null or empty return response!");
                return response;
            }
            if (TextUtils.isEmpty(errorData.host)) {
                Logger2.i("AcIntercept.Code301", "errorData301 empty return response!");
                return response;
            }

            /**
             * 3、返回值为301时, 用下发的host和域名配置交给HostManager更新originUrl, 然后重新请求
             */
            String originUrl = request.a.G() + request.a.n();
            Logger2.i("AcIntercept.Code301", "redirect request go to update url by originUrl:" + originUrl);
            HostManager.getInstance().updateRedirectHost(context, originUrl, errorData.host, errorData.domainConfigMap);
            // The first response is closed before retrying so its body and connection are
            // released. Only the second response reaches the caller.
            response.close();
            // The retry reuses the same request object and happens once. A second 301 is returned
            // to the caller, because this method does not loop.
            return chain.proceed(request);
        } else {
            // not 301 or no error data
            Logger2.i("AcIntercept.Code301", "response or error, errorData null return response! " + (commonResponse != null ? commonResponse.code : ""));
            return response;
        }
    }
}
