package com.oplus.play.middleware.comp.common.feature.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.host.StatContext;
import statistics.IJumpService;
import jump.ThemeJumpHandler;
import log.Logger2;

/**
 * @Description: 公共模块的跳转管理者
 */
public class JumpRouter {
    /**
     * 游戏链接需要记录以H5方式启动的标记
     * @param url 跳转链接
     */
    private static void handleGameLink(Context context, String url) {
        Logger2.info("DeepLink", "IsStartH5WebView:" + url);
        if (!TextUtils.isEmpty(url) && url.startsWith("oap://qg/game")) {
            QuickGamePrefs.setSaveIsStartH5Webview(context, true);
        }
    }

    /**
     * 拼接oap://或oaps://路由链接
     * eg: buildUrl("/tab?channelId=10", true, null);
     * 结果返回: "oaps://qg/tab?channelId=10"
     * @param routher 路由地址
     * @param fullPath 若为true，返回oaps协议地址
     * @param params 附加的业务参数
     * @return 返回拼接的路由
     */
    public static String buildUrl(String routher, boolean fullPath, HashMap<String, String> params) {
        // An empty route yields an empty string, whatever the params hold.
        if (TextUtils.isEmpty(routher)) {
            return "";
        }
        String baseUrl = fullPath ? "oaps://qg" : "oap://qg";
        baseUrl = baseUrl + routher;
        StringBuilder paramsUrl = new StringBuilder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    // "?" goes before the first pair unless the route already has a query part;
                    // "&" goes before every other pair.
                    if (!baseUrl.contains("?") && !paramsUrl.toString().contains("?")) {
                        paramsUrl.append("?");
                    } else {
                        paramsUrl.append("&");
                    }
                    paramsUrl.append(entry.getKey());
                    paramsUrl.append("=");
                    paramsUrl.append(entry.getValue());
                }
            }
        }
        baseUrl = baseUrl + paramsUrl;
        return baseUrl;
    }

    public static String buildOapUrl(String path) {
        return buildOapUrlWithParams(path, null);
    }

    public static String buildOapUrlWithParams(String path, HashMap<String, String> params) {
        return buildUrl(path, false, params);
    }

    public static String buildOapsUrl(String path) {
        return buildOapsUrlWithParams(path, null);
    }

    public static String buildOapsUrlWithParams(String path, HashMap<String, String> params) {
        return buildUrl(path, true, params);
    }

    /**
     * 解析路由参数
     */
    private static Map<String, Object> parseUriParams(Uri uri) {
        // Returns null when the URI has no scheme or host, such as a bare path. Query values are
        // put after scheme, host and path, so a query key named host overrides the parsed host.
        // For repeated keys getQueryParameter keeps the first value.
        if (uri == null) {
            return null;
        }
        String schema = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        if (TextUtils.isEmpty(schema) || TextUtils.isEmpty(host)) {
            return null;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("scheme", schema);
        params.put("host", host);
        params.put("path", path);
        Set<String> set = uri.getQueryParameterNames();
        if (set != null && !set.isEmpty()) {
            for (String key : set) {
                if (!TextUtils.isEmpty(key)) {
                    String value = uri.getQueryParameter(key);
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    public static boolean isActionPath(JumpContants.ActionEnum action, String url) {
        if (url.isEmpty()) {
            return false;
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        return buildOapsUrl(action.path()).equals(url) || buildOapUrl(action.path()).equals(url);
    }

    /**
     * Returns null when there is no pkgName parameter. It returns "" only when parsing fails, for
     * example on an opaque URI such as mailto:, where getQueryParameter throws.
     */
    public static String getPackageNameFromUrl(String jumpUrl) {
        try {
            Uri uri = Uri.parse(jumpUrl);
            return uri.getQueryParameter("pkgName");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean jumpWithTrace(Context context, String url, String traceId) {
        // The trace id lives globally in StatContext; clearing it on empty input keeps an earlier
        // jump's id from being attached to this one.
        if (TextUtils.isEmpty(traceId)) {
            Logger2.info("check_traceId", "JumpRouterManager");
            StatContext.clearTraceId();
        } else {
            StatContext.setTraceId(traceId);
        }

        return routeUrl(context, url, null);
    }

    public static boolean jump(Context context, String url, String traceId) {
        return jumpWithTrace(context, url, traceId);
    }

    /**
     * 隐式Intent，用于处理网页、电话、email跳转等
     */
    public static boolean jumpByIntent(Context context, String url) {
        // Returns false when no installed activity can open the URL or the start fails;
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                return true;
            } else {
                Logger2.error("JumpRouterManager", " uninstall ");
            }
        } catch (Exception e) {
            Logger2.error("JumpRouterManager", " jump error " + e.getMessage());
        }
        return false;
    }

    /**
     * 判断是否是游戏模块的路由
     */
    public static boolean isGameLink(String url) {
        boolean isGameLink = false;
        if (!TextUtils.isEmpty(url)
                && (url.startsWith("oap://qg/game?") || url.startsWith("oaps://qg/game?")
                || url.startsWith("hap://"))) {
            isGameLink = true;
        }
        return isGameLink;
    }

    /**
     * 将完整url解析为路由参数并跳转，无法识别的host交给隐式Intent处理
     *
     * @param uri     活动跳转链接
     * @param params  附加的业务参数
     * @return 返回跳转结果
     */
    private static boolean routeUrl(Context context, String uri, Map<String, Object> params) {
        // 解析路由参数和自定义参数
        if (!TextUtils.isEmpty(uri)) {
            uri = uri.trim();
            handleGameLink(context, uri);
        }
        try {
            // Extra params are merged after the parsed values, so they win on equal keys. If
            // parsing returned null they throw, and the catch below takes over.
            Map<String, Object> dataMap = parseUriParams(Uri.parse(uri));
            if (params != null && params.size() > 0) {
                dataMap.putAll(params);
            }

            IJumpService service;
            if (dataMap != null && dataMap.get("host") != null) {
                // Host "qg" goes to the game jump service and "theme" to the theme handler;
                // any other host goes to an implicit intent.
                if (TextUtils.equals("qg", String.valueOf(dataMap.get("host")))) { //游戏模块的service获取
                    service = AppBusinessFacade.INSTANCE.getJumpService();
                } else if (TextUtils.equals("theme", String.valueOf(dataMap.get("host")))) { //主题模块的service获取
                    service = new ThemeJumpHandler();
                } else {
                    return jumpByIntent(context, uri);
                }
            } else {
                return jumpByIntent(context, uri);
            }
            // When the chosen service is null, the method returns false without falling back to an
            // intent.
            if (service != null) {
                service.handleJump(context, uri, dataMap);
                return true;
            }
        } catch (Exception e) {
            return jumpByIntent(context, uri);
        }
        return false;
    }
}
