/*
 * OkHttp interceptor that reacts to an HTTP 222 reply by turning its body into a key through
 * Base64 and KeyUtil, storing the key with RsaUtil and the held Context, then sending the same
 * request once more. Requests skipped by isIgnoreIntercept pass straight through. Any other
 * status, a null body or an empty decoded key returns the first response unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import log.Logger2;
import util.KeyUtil;
import util.RsaUtil;

public class Code222Interceptor extends BaseInterceptor {

    private Context context;

    public Code222Interceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        if (isIgnoreIntercept(request)) {
            // ignore intercept!
            Logger2.i("AcIntercept.Code222", "ignore intercept!");
            return chain.proceed(request);
        }

        Response response = chain.proceed(request);
        if (response != null && 222 == response.code()) {

            ResponseBody originResponseBody = response.body();
            if (originResponseBody == null) {
                Logger2.i("AcIntercept.Code222", "Server Code 222 but body null return.");
                return response;
            }
            byte[] originBody = Base64.decode(originResponseBody.b(), Base64.NO_WRAP);

            // 1.1 decode key
            String decodeKey = KeyUtil.decodeKey(originBody);
            // An empty or null result means decoding failed, so the caller gets the original 222
            // response rather than a retry.
            if (TextUtils.isEmpty(decodeKey)) {
                Logger2.i("AcIntercept.Code222", "decode key failed then return");
                return response;
            }
            // 1.2 保存key
            RsaUtil.saveKey(context, decodeKey);
            Logger2.i("AcIntercept.Code222", "Server Code 222 create newRequest proceed request.");

            // This is a single retry. A second 222 from the rebuilt request is returned as it is,
            // because this method does not loop.
            return chain.proceed(request.newBuilder().build());

        } else {
            Logger2.i("AcIntercept.Code222", "not intercept!, response http code is: " + (response != null ? response.code() : "null"));
            return response;
        }
    }
}
