/*
 * Builds a digital-envelope body for POST requests that carry AcNeedEncrypt. The JSON body is
 * AES/CTR-encrypted with AesUtil's key and IV; that key and IV are each RSA-OAEP-encrypted with
 * the public key from RsaUtil and Base64-encoded; and the three parts are joined with dots. For
 * each request, intercept checks in order the ignore flag, the AcNeedEncrypt annotation, an
 * HttpGet or HttpPost annotation and the debug-skip flag. GET requests and POST requests without a
 * body are never encrypted.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.util.Base64;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;

import http.HttpGet;
import http.HttpPost;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import util.AesUtil;
import util.AnnotationUtil;
import util.CodecUtil;
import log.Logger2;
import util.RsaUtil;

/**
 * 数字信封请求加密拦截器
 */
public class EncryptInterceptor extends BaseInterceptor {

    private static final String TAG = "AcIntercept.Encrypt";
    private Context context;

    public EncryptInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Returns encryptedKey.encryptedIV.encryptedBody. Any exception while reading or encrypting
     * yields an empty string, and intercept still sends that as the new body.
     */
    private String generateEncryptV1Body(RequestBody body) {
        Logger2.debug(TAG, "generateEncryptV1Body begin!!!!");

        byte[] key = AesUtil.aesKey;                 // 对称加密密钥byte数组
        byte[] ivParameter = AesUtil.aesIv;          // 对称加密密钥向量byte数组
        try {
            Buffer requestbuffer = new Buffer();
            // The body is written into an okio buffer and read back as UTF-8 text, because
            // AesUtil.encrypt takes the string form.
            body.writeTo(requestbuffer);
            String requestBodyStr = requestbuffer.readString(StandardCharsets.UTF_8);
            requestbuffer.close();
            Logger2.debug(TAG, "read body content, length:" + requestBodyStr.length());

            String asymmetricAlgorithm = "RSA/NONE/OAEPPadding";// 非对称加密算法
            // The public key from RsaUtil is decoded to raw bytes before the RSA step. NO_WRAP
            // below keeps each Base64 part on one line, so the dot-joined result contains no line
            // breaks.
            byte[] publicKeyBytes = CodecUtil.decode(RsaUtil.getPublicKey(context));

            //对称密钥加密
            String encryptedKey = Base64.encodeToString(RsaUtil.encrypt(asymmetricAlgorithm, key,
                    publicKeyBytes), Base64.NO_WRAP);
            //对称密钥向量加密
            String encryptedIV = Base64.encodeToString(RsaUtil.encrypt(asymmetricAlgorithm, ivParameter,
                    publicKeyBytes), Base64.NO_WRAP);

            //数据加密
            String encryptedBody = AesUtil.encrypt("AES/CTR/NoPadding", requestBodyStr,
                    key, ivParameter);

            String encryptResult = encryptedKey + "." + encryptedIV + "." + encryptedBody;

            Logger2.debug(TAG, "body length:" + requestBodyStr.length() + ","
                    + "Encrypt result length:" + encryptResult.length());
            return encryptResult;
        } catch (Exception e) {
            Logger2.debug(TAG, "generateEncryptV1Body error\uff1a" + e.getMessage());
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            Logger2.debug(TAG, "ignore intercept!");
            return chain.proceed(request);
        }

        AcNeedEncrypt encryptAnno = AnnotationUtil.getAnnotation(request, AcNeedEncrypt.class);
        if (encryptAnno == null) {
            Logger2.debug(TAG, "ignore intercept! AcNeedEncrypt null");
            return chain.proceed(request);
        }

        //获取请求类型注解
        Annotation httpMethodAnno = AnnotationUtil.getAnnotation(request, HttpGet.class);
        // HttpGet is looked up first, so a request annotated with both HttpGet and HttpPost is
        // handled as a GET.
        if (httpMethodAnno == null) {
            httpMethodAnno = AnnotationUtil.getAnnotation(request, HttpPost.class);
        }
        if (httpMethodAnno == null) {
            Logger2.debug(TAG, "ignore intercept! httpMethodAnno null");
            return chain.proceed(request);
        }

        if (isDebugSkipInterceptor(request)) {
            Logger2.debug(TAG, "ignore intercept! debug skip");
            return chain.proceed(request);
        } else if (httpMethodAnno instanceof HttpGet) {
            Logger2.debug(TAG, "ignore intercept! Get Method Request");
            // GET requests are rebuilt through the request builder and forwarded without any body
            // encryption.
            return chain.proceed(request.newBuilder().e().build());
        }
        Logger2.debug(TAG, "Post Method Request prepare to encrypt body:" + request.body());

        if (httpMethodAnno instanceof HttpPost && request.body() != null) {
            Logger2.debug(TAG, "begin encrypt........");
            // The envelope string is wrapped as an application/json request body, whatever the
            // original body's type was, and given to the rebuilt request.
            RequestBody encrytpBody = RequestBody.create(MediaType.d("application/json; charset=UTF-8"),
                    generateEncryptV1Body(request.body()));
            return chain.proceed(request.newBuilder()
                    .l(encrytpBody)
                    .build());
        }
        return chain.proceed(request);
    }
}
