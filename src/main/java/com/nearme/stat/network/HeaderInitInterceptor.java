/*
 * Adds identity, device, locale and signature headers to each outgoing request from preIntercept,
 * leaving the response side untouched. When OcsTool reports itself unavailable, no headers are
 * added and only a stat event is recorded. Otherwise one slash-separated device/app prefix is
 * extended two ways: a longer form is URL-encoded into the User-Agent header, and a shorter form
 * into the "ocs" header. The encoded ocs value, timestamp, device id and URL path and query then
 * feed the "sign" header and the "sg" header. The locale string is cached in the static mLocale,
 * and failures while producing keys or signatures are reported as stat events rather than thrown.
 */
package com.nearme.stat.network;

import android.os.Build;
import android.text.TextUtils;

import com.heytap.cdo.client.OcsTool;
import com.nearme.common.util.DeviceUtil;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;

import app.net.RequestListener;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util3.AppContext;

import ability.AbilityUtil;
import log.Logger2;
import stat.AppInfo;
import app.stat6.StatHelper;

/**
 * 统一设置请求头
 */
public class HeaderInitInterceptor implements RequestListener {
    public static final String TAG = "NetLog";
    public static final String UA = "User-Agent";
    public static final String CHANNEL = "ch";
    public static final String SIGN = "sign";
    public static final String TIMESTAMP = "t";
    public static final String GRAY = "gray";
    public static String mLocale;
    public static final String ID = "id";
    public static final String SG = "sg";
    public static final String PARAM = "ocs";
    public static final String KEY = "oak";
    public static final String LOCALE = "locale";
    public static final String KEY_PRODUCT_ID = "pid";
    public static final String CUSTOM_URL = "gc29"; // 请求url
    public static final String ERROR_MSG = "gc33"; // 加密失败错误信息

    /**
     * Gives "language-country", for example "zh-CN", and appends ";" plus the extra info only when
     * that is non-empty, so extra info "x" yields "zh-CN;x".
     */
    private static String getLocaleInfo() {
        String extrainfo = AppContext.getExtraInfo();
        Locale locale = Locale.getDefault();
        String nowloc = locale.getLanguage() + "-" + locale.getCountry();
        if (!TextUtils.isEmpty(extrainfo)) {
            nowloc = nowloc + ";" + extrainfo;
        }
        return nowloc;
    }

    private void initHeader(Request request) {
        // Without OcsTool none of the headers below are added; the request is left as it came and
        // only the URL with "sign failed" is reported, and any failure while reporting is
        // swallowed.
        if (!OcsTool.getInstance().isAvailable()) {
            try {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put(CUSTOM_URL, request.getOriginalUrl()); // 请求url
                eventMap.put(ERROR_MSG, "sign failed"); // 加密失败错误信息
                StatHelper.onEvent(AppContext.getContext(), "20052005", "101", eventMap, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // The locale is resolved once and shared by all instances through the static field, so
        // later changes to the default Locale are seen only after setLocale is called.
        if (mLocale == null) {
            setLocale(getLocaleInfo());
        }
        String szOpenID = StatHelper.getDeviceId();
        int carrierType = DeviceUtil.getCarrierType();
        String imei = DeviceUtil.getImei();
        String ua;
        String ocs;
        // This single timestamp goes into the "t" header, the sign input and the sg input, so all
        // three agree.
        long timestamp = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(DeviceUtil.getUaPrefix());
        sb.append("/");
        sb.append(Build.MODEL);
        sb.append("/");
        sb.append(carrierType);
        sb.append("/");
        sb.append(imei);
        sb.append("/");
        sb.append(DeviceUtil.getUaDeviceInfo());
        sb.append("/");
        sb.append(AppInfo.appVersion);
        // Snapshot taken before the channel id is appended: with prefix P, the UA becomes
        // P/channelId/appVersion while the ocs string becomes P/ocsDeviceInfo/appVersion.
        StringBuilder ocsTempSb = new StringBuilder(sb.toString());
        sb.append("/");
        sb.append(AppInfo.channelId);
        sb.append("/");
        sb.append(AppContext.getAppVersion(AppContext.getContext()));
        // Unencoded copy of the User-Agent, used only in the log line at the end.
        StringBuilder uaTempSb = new StringBuilder(sb.toString());
        ocsTempSb.append("/");
        ocsTempSb.append(DeviceUtil.getOcsDeviceInfo());
        ocsTempSb.append("/");
        ocsTempSb.append(AppContext.getAppVersion(AppContext.getContext()));
        // UTF-8 is a charset every Java runtime must support, so the raw-string fallback is not
        // expected to run.
        try {
            ua = URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ua = sb.toString();
        }
        try {
            ocs = URLEncoder.encode(ocsTempSb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ocs = ocsTempSb.toString();
        }
        request.addHeader(KEY_PRODUCT_ID, AppInfo.productId);
        request.addHeader(UA, ua);
        request.addHeader(TIMESTAMP, String.valueOf(timestamp));
        request.addHeader(ID, szOpenID);
        request.addHeader(PARAM, ocs);
        request.addHeader(CHANNEL, String.valueOf(AppInfo.channelId));

        if (AbilityUtil.isGray()) {
            request.addHeader(GRAY, "1");
        }

        // If this throws, the "oak" header is left out, a "102" event carries the exception
        // message, and header building continues.
        String oak = null;
        try {
            oak = OcsTool.b("104");
            request.addHeader(KEY, oak);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                Map<String, String> eventMap = new HashMap<String, String>();
                eventMap.put(CUSTOM_URL, request.getOriginalUrl()); // 请求url
                eventMap.put(ERROR_MSG, e.getMessage()); // 加密失败错误信息
                StatHelper.onEvent(AppContext.getContext(), "20052005", "102", eventMap, 2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        request.addHeader(LOCALE, mLocale);

        // Both default to "", so a malformed URL or a missing path or query adds nothing to the
        // signature input instead of aborting.
        String urlStr = "";
        String urlParam = "";
        try {
            URI uri = new URI(request.getUrl());
            urlParam = uri.getQuery();
            if (TextUtils.isEmpty(urlParam)) {
                urlParam = "";
            }
            urlStr = uri.getPath();
            if (TextUtils.isEmpty(urlStr)) {
                urlStr = "";
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        try {
            // The input is encoded ocs + timestamp + device id + path + query with no separators;
            // ocs "A", t 100, id "d", path "/p", query "q=1" gives "A100d/pq=1".
            StringBuilder ocsSb = new StringBuilder(ocs);
            ocsSb.append(timestamp);
            ocsSb.append(szOpenID);
            ocsSb.append(urlStr);
            ocsSb.append(urlParam);
            String signTemp = ocsSb.toString();
            String sign = OcsTool.c(signTemp, signTemp.length());
            request.addHeader(SIGN, sign);
            // Path and query are URL-encoded again for the sg input; if encoding fails, the
            // unencoded text is used.
            String urlTemp = urlStr + urlParam;
            try {
                urlTemp = URLEncoder.encode(urlTemp, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 添加sg
            String sg = OcsTool.buildRequestKey(request, urlTemp, szOpenID + timestamp, sign);
            request.addHeader(SG, sg);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                Map<String, String> eventMap = new HashMap<String, String>();
                eventMap.put(CUSTOM_URL, request.getOriginalUrl()); // 请求url
                eventMap.put(ERROR_MSG, e.getMessage()); // 加密失败错误信息
                StatHelper.onEvent(AppContext.getContext(), "20052005", "102", eventMap, 2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Logs the unencoded UA and ocs strings rather than the encoded header values.
        Logger2.log(TAG, "[uaBuild:" + uaTempSb + "][ocsBuild:"
                + ocsTempSb + "][openId:" + szOpenID
                + "][CHANNEL:" + AppInfo.channelId
                + "][locale:" + mLocale + "]");
    }

    /**
     * Overwrites the cached locale for every instance; passing null makes the next request rebuild
     * it from getLocaleInfo.
     */
    public static void setLocale(String locale) {
        mLocale = locale;
    }

    @Override
    public void preIntercept(Request request) {
        // A null request is ignored, which keeps initHeader free of null checks.
        if (request != null) {
            initHeader(request);
        }
    }

    @Override
    public void afterIntercept(Request request, NetworkResponse response, Exception exception) {
    }
}
