/*
 * Decrypts the bodies of responses to requests that carry AcNeedEncrypt. The request is sent on
 * unchanged, and the response body is read as a string, AES/CTR-decrypted with the key and IV
 * taken from AesUtil, and rebuilt as a JSON body. Requests marked to be ignored or debug-skipped,
 * and responses that are null or have code 233 or 222, pass through as received.
 */
package com.oplus.account.netrequest.intercepter;

import android.text.TextUtils;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import util.AesUtil;
import util.AnnotationUtil;
import log.Logger2;

/**
 * 返回数据解密拦截器
 */
public class DecryptInterceptor extends BaseInterceptor {

    /**
     * This must be the same mode EncryptInterceptor uses for request bodies. The key and IV below
     * are copied from AesUtil once, when the class loads, so a later reassignment there is not
     * seen here; EncryptInterceptor reads them on each call instead.
     */
    private final String transformation = "AES/CTR/NoPadding";
    private static final String Tag = "AcIntercept.Decrypt";
    /**
     * AES key
     */
    private static byte[] aesKey = AesUtil.aesKey;

    /**
     * parameter vector
     */
    private static byte[] aesIv = AesUtil.aesIv;
    private final MediaType jsonMediaType = MediaType.d("application/json; charset=UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        if (isIgnoreIntercept(request)) {
            Logger2.debug(Tag, "ignore intercept!");
            return chain.proceed(request);
        }

        // The annotation and debug-skip checks below run only after the response has arrived, and
        // the request itself is never changed by this interceptor.
        Response response = chain.proceed(request);

        AcNeedEncrypt encryptAnno = AnnotationUtil.getAnnotation(request, AcNeedEncrypt.class);
        if (encryptAnno == null) {
            Logger2.debug(Tag, "ignore intercept! AcNeedEncrypt null");
            return response;
        }

        if (isDebugSkipInterceptor(request)) {
            Logger2.debug(Tag, "ignore intercept! debug skip");
            return response;
        }

        if (response == null ||
                233 == response.code()) {
            Logger2.debug(Tag, "not intercept!, response http code is: " +
                    ((response == null) ? "null" : response.code));
            return response;
        }

        if (222 == response.code()) {
            return response;
        }

        //decrypt body
        String decryptedBody = AesUtil.decrypt(transformation, response.body().string(),
                aesKey, aesIv);

        if (TextUtils.isEmpty(decryptedBody)) {
            Logger2.warn(Tag, "intercept decryptedBody is empty");
        }
        // Calling string() used up the original body, so a new one has to be built here. An empty
        // decrypted result is only logged as a warning and is still sent on as an empty JSON body.
        ResponseBody body = ResponseBody.create(jsonMediaType, decryptedBody);
        return response.newBuilder().body(body).build();
    }
}
