package com.oplus.pay.opensdk.statistic.network.Interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

// Stand-in for the pay SDK's request-signing interceptor: no pay server checks a signature here, so the request passes unchanged.
public class SecurityRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
