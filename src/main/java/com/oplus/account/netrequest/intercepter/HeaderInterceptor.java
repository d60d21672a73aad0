/*
 * Hands device, context, system, app, envelope, signing and language header name/value pairs to
 * the builder of a copy of each request, then sends the copy on. Unlike the other interceptors, it
 * makes no ignore check. The signature is an HMAC-SHA1 over a sorted key=value string built from
 * the body's MD5, the request time and the algorithm name; signKey is appended for HMAC1_SK, and
 * secretKey is the HMAC key. signKey, secretKey and overseas are static and shared by all
 * instances, and should be set through their setters before requests go out. Until then signKey is
 * null, and a null secretKey makes the HMAC step return an empty string.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import util.AnnotationUtil;
import util.DeviceInfoUtil;
import util.Md5Util;

/**
 * 通用Header拦截器
 *
 * Header注入、签名
 */
public class HeaderInterceptor extends BaseInterceptor {

    private static final String TAG = "AcIntercept.AcHeader";

    private static final String ALGORITHM_HMAC1_SK = "HMAC1_SK";
    /**
     * Because this is static, setOverseas affects every instance. The value is sent as
     * X-App-OverseaClient and is also passed to getAcceptLanguage.
     */
    private static boolean overseas = false;

    private Context context;
    private static String signKey;
    private static String secretKey;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Returns the Md5Util digest of the serialised body bytes. When the body is null or writing it
     * fails, it returns an empty string instead, so the signed string then contains requestBody=
     * with nothing after it.
     */
    private static String calculateBodyMd5(RequestBody body) {
        byte[] readByteArray = null;
        try {
            if (null != body) {
                Buffer requestbuffer = new Buffer();
                body.writeTo(requestbuffer);
                readByteArray = requestbuffer.getBuffer().readByteArray();
                requestbuffer.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "calculateBodyMd5 Exception " + e.getMessage());
        }

        if (null != readByteArray) {
            String md5Str = Md5Util.getMd5(readByteArray);
            Log.i(TAG, "calculate " + " bytes.length:" + readByteArray.length + ", md5:" + md5Str);
            return md5Str;
        }

        Log.e(TAG, "calculateBodyMd5 readByteArray empty");
        return "";
    }

    private String getEnvelopeVersion(Request request) {
        AcNeedEncrypt encryptAnno = AnnotationUtil.getAnnotation(request, AcNeedEncrypt.class);
        // Uses the annotation's version, or V1 when the request has no AcNeedEncrypt annotation.
        return encryptAnno != null ? encryptAnno.version() : "V1";
    }

    /**
     * build signature
     *
     * @param request         http request
     * @param signAlgorithm   sign algorithm
     * @param currentRequestTime current request timestamp
     *
     * @return final signature
     */
    public static String buildSignature(Request request, String signAlgorithm, String currentRequestTime) {
        // A TreeMap keeps its keys in natural order, so the keys come out as requestBody,
        // requestTime, signAlgorithm. For example, an MD5 of abc and a time of 123 give
        // requestBody=abc&requestTime=123&signAlgorithm=HMAC1_SK.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("signAlgorithm", signAlgorithm);
        map.put("requestBody", calculateBodyMd5(request.body()));
        map.put("requestTime", currentRequestTime);

        String stringA;
        // Streams need API 24 (N), so older devices build the same joined string by hand in the
        // else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Entries with a null value are dropped here, so none of them produces key=null.
            stringA = map.entrySet().stream()
                    .filter(HeaderInterceptor::hasValue)
                    .map(HeaderInterceptor::joinEntry)
                    .collect(Collectors.joining("&"));
        } else {
            // This branch keeps null values, writing them as the text null. It puts & only between
            // entries, never after the last one.
            List<Map.Entry<String, String>> entrys = new ArrayList<>(map.entrySet());
            Collections.sort(entrys, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            String res = "";
            for (int i = 0; i < entrys.size(); ++i) {
                Map.Entry<String, String> entry = entrys.get(i);
                if (entry != null) {
                    String result = entry.getKey() + "=" + entry.getValue();
                    res += (i == entrys.size() - 1) ? result : result + "&";
                }
            }
            stringA = res;
        }

        String stringSignTemp = stringA;
        // For HMAC1_SK, signKey is appended directly after the last value with no separator,
        // giving ...signAlgorithm=HMAC1_SKxyz when signKey is xyz. A null signKey appends the text
        // null.
        if (ALGORITHM_HMAC1_SK.equalsIgnoreCase(signAlgorithm)) {
            stringSignTemp += signKey;
        }
        return hmacSha1Encrypt(stringSignTemp, secretKey);
    }

    /**
     * Returns the Base64 (NO_WRAP) of HmacSHA1(txt), keyed with the UTF-8 bytes of secretKey. A
     * null secretKey or any crypto failure is caught and gives an empty string.
     */
    private static String hmacSha1Encrypt(String txt, String secretKey) {
        byte[] encryptBytes = null;
        try {
            byte[] data = secretKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec signingKey = new SecretKeySpec(data, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            encryptBytes = mac.doFinal(txt.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "hmacSHA1Encrypt Exception " + e.getMessage());
        }
        return "";
    }

    private static boolean hasValue(Map.Entry<String, String> e) {
        return e.getValue() != null;
    }

    private static String joinEntry(Map.Entry<String, String> e) {
        return e.getKey() + "=" + e.getValue();
    }

    /**
     * Sign Key value
     *
     * @param signKeyValue Sign Key value
     */
    public static void setSignKey(String signKeyValue) {
        signKey = signKeyValue;
    }

    /**
     * Secret Key value
     *
     * @param secretKeyValue Secret Key value
     */
    public static void setSecretKey(String secretKeyValue) {
        secretKey = secretKeyValue;
    }

    /**
     * if overseas client
     *
     * @param value true overseas client
     */
    public static void setOverseas(boolean value) {
        overseas = value;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Every value goes onto this builder, which is copied from the incoming request and only
        // built and sent at the end.
        Request.Builder builder = request.newBuilder();

        // 设备信息 X-Device-*
        builder.a("X-Device-Model", URLEncoder.encode(DeviceInfoUtil.getModel() + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Device-HT", DeviceInfoUtil.getScreenHeight(context) + "");
        builder.a("X-Device-WD", DeviceInfoUtil.getScreenWidth(context) + "");
        // Joining a value with an empty string turns a null into the text null. Free-text values
        // such as model, brand and names are URL-encoded as UTF-8; the other values are passed on
        // as returned.
        builder.a("X-Device-Brand", URLEncoder.encode(DeviceInfoUtil.getBrand() + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Device-HardwareType", URLEncoder.encode(DeviceInfoUtil.getHardwareType(context) + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Device-LSD", DeviceInfoUtil.getLsd(context) + "");

        // 上下文相关 X-Context-*
        builder.a("X-Context-Country", DeviceInfoUtil.getCountry());
        builder.a("X-Context-TimeZone", DeviceInfoUtil.getTimeZone());
        builder.a("X-Context-MaskRegion", DeviceInfoUtil.getMaskRegion());
        builder.a("X-Context-Locale", DeviceInfoUtil.getLocale());

        // 系统版本相关 X-Sys-*
        builder.a("X-Sys-RomVersion", URLEncoder.encode(DeviceInfoUtil.getRomVersion() + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Sys-OsVersion", DeviceInfoUtil.getOsVersion());
        builder.a("X-Sys-AndroidVersion", DeviceInfoUtil.getAndroidVersion());
        builder.a("X-Sys-OsVersionCode", DeviceInfoUtil.getOsVersionCode() + "");
        builder.a("X-Sys-OsBuildTime", DeviceInfoUtil.getOsBuildTime() + "");
        builder.a("X-Sys-RpName", URLEncoder.encode(DeviceInfoUtil.getRpName() + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Sys-Rotaver", URLEncoder.encode(DeviceInfoUtil.getRotaver() + "", StandardCharsets.UTF_8.name()));

        // AC相关 X-App-*

        builder.a("X-App-AcPackage", DeviceInfoUtil.getAcPackage(context) + "");
        builder.a("X-App-AcVersion", DeviceInfoUtil.getAcVersion(context) + "");
        builder.a("X-App-OverseaClient", overseas + "");

        // host 信息 X-App-*
        builder.a("X-App-HostPackage", DeviceInfoUtil.getHostPackage(context));
        builder.a("X-App-HostVersion", DeviceInfoUtil.getHostVersion(context));
        builder.a("X-App-FoldMode", DeviceInfoUtil.getFoldMode(context));

        // 安全相关 X-Safety-*
        builder.a("X-Safety-DeviceName", URLEncoder.encode(DeviceInfoUtil.getDeviceName(context) + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Safety-MarketName", URLEncoder.encode(DeviceInfoUtil.getMarketName() + "", StandardCharsets.UTF_8.name()));

        // 数字信封相关 X-Envelope-*
        String version = getEnvelopeVersion(request);
        builder.a("X-Envelope-Version", version);
        // X-Sign-Key and X-App-AcAppKey both carry the same static signKey.
        builder.a("X-Sign-Key", signKey);
        builder.a("X-App-AcAppKey", signKey);

        // 签名相关 X-Sign-*
        String signAlgorithm = ALGORITHM_HMAC1_SK;
        builder.a("X-Sign-Algorithm", signAlgorithm);
        // The same timestamp is sent as X-RequestTime and fed into the signature, so both describe
        // one instant.
        long currentRequestTime =  System.currentTimeMillis() ;
        builder.a("X-RequestTime", currentRequestTime + "");
        // The signature is built from the original request, so the MD5 covers the body as it
        // reaches this interceptor. A body replaced by a later interceptor is not reflected in it.
        builder.a("X-Sign", buildSignature(request, signAlgorithm, currentRequestTime + "") + "");

        // 语言相关
        builder.a("X-LanguageTag", DeviceInfoUtil.getLanguageTag() + "");
        // The Accept-Language value depends on the static overseas flag as well as the context.
        builder.a("Accept-Language", DeviceInfoUtil.getAcceptLanguage(context, overseas) + "");
        return chain.proceed(builder.build());
    }
}
