/*
 * An OkHttp interceptor that adds headers from a subclass's BizHeaderProvider to each request
 * before passing it down the chain. The provider is parsed twice, as business headers and as extra
 * headers, and the two maps are merged, with extra entries overriding same-named ones. Each pair
 * whose name and value are both non-empty is trimmed, the value is passed through
 * CryptoUtils.encode, and the pair is set on the request, replacing any earlier header of that
 * name. Errors while building headers are printed, and the request goes on with whatever headers
 * were set before the error. Errors from the rest of the chain are rethrown as IOException.
 */
package com.heytap.accountsdk.net.security.interceptor;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.AppContextHolder;
import com.platform.usercenter.common.security.BizHeaderParser;
import com.platform.usercenter.common.security.BizHeaderProvider;
import com.platform.usercenter.common.security.ExtraHeaderParser;
import com.platform.usercenter.common.util.CryptoUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class UCAbsSecurityBizHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Header building has its own try block, so a parsing or encoding error never stops the
        // request from being sent.
        try {
            Map<String, String> signatureHeaders =
                    BizHeaderParser.parse(AppContextHolder.appContext,
                            getBizHeader());
            Map<String, String> extraHeaders =
                    ExtraHeaderParser.parse(AppContextHolder.appContext,
                            getBizHeader());
            signatureHeaders.putAll(extraHeaders);

            if (signatureHeaders != null && !signatureHeaders.isEmpty()) {
                Set<String> keys = signatureHeaders.keySet();
                for (String headerName : keys) {
                    if (TextUtils.isEmpty(signatureHeaders.get(headerName))
                            || TextUtils.isEmpty(headerName)) {
                        continue;
                    }
                    request = request
                            .newBuilder()
                            .header(headerName.trim(),
                                    CryptoUtils.encode(
                                            signatureHeaders.get(headerName).trim()))
                            .build();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            return chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    protected abstract BizHeaderProvider getBizHeader();


}
