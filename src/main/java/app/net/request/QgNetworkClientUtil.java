/*
 * Sends the app's HTTP and WebSocket requests through the NetClient singleton and hands the
 * decoded responses to ResponseHandler or SuccessCallback objects. Each public send method first
 * checks privacy consent. HTTP calls then move to a network thread, where doGetRequest or
 * doPostRequest merges common device, locale, token and trace headers into the RequestUrlBuilder.
 * An integer dataType picks the responsor that decodes the body: 1 JSON, 2 generic protostuff, 4
 * string, 5 bytes, and anything else runtime protostuff. Each responsor shares a RequestTraceInfo
 * with its handler, consults app-level interceptors where it has a request key, and on success
 * appends the server Date header's epoch seconds to the trace id.
 */
package app.net.request;

import android.text.TextUtils;

import account.UserServiceHelper;
import ability.AbilityUtil;
import log.Logger2;
import app.net.client.NetClient;
import app.net.engine.BaseNetEngine;
import app.net.intercept.ResponseInterceptor;
import app.request.RequestUrlBuilder;
import app.theme.ColorCache;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import com.nearme.play.net.core.responsor.BytesResponsor;
import com.nearme.play.net.core.responsor.JsonResponsor;
import com.nearme.play.net.core.responsor.ProtostuffResponsor;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.net.core.responsor.RuntimeProtostuffResponsor;
import com.nearme.play.net.core.responsor.StringResponsor;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.AuthResColor;
import com.oplus.play.middleware.comp.common.util.PackageInstallChecker;
import com.oplus.play.middleware.comp.common.util.PrivacyPromptHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.util.SessionIdUtil;

import io.protostuff.runtime.RuntimeEnv;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.selrelio.RequestHeaders;
import org.json.JSONObject;

/**
 * 快游戏业务请求网络工具类
 */
public class QgNetworkClientUtil {

    /**
     * Holds "width*height" in pixels, computed on the first header build and reused afterwards,
     * because it is only filled while empty.
     */
    private static String screenSize;

    /**
     *====================================================注册监听============================================================
     **/
    public static void registerListener(BaseNetEngine engine) {
        // Passes the engine straight to NetClient; this class keeps no handler state of its own.
        NetClient.getInstance().registerHandler(engine);
    }

    /**
     * Delegates the base header map to RequestHeaders; every caller in this class passes an empty
     * string as the third argument.
     */
    public static Map<String, String> createBaseParams(int serverType, String url, String header) {
        return RequestHeaders.buildHeaders(serverType, url, header);
    }

    public static Map<String, String> buildRequestHeaders(int requestType, String url, String traceId) {
        // A primary value of -1 means the auth colors have not been loaded yet, so both colors are
        // fetched together once and cached in ColorCache.
        if (ColorCache.primary == -1) {
            ColorCache.primary = AuthResColor.getPrimary();
            ColorCache.secondary = AuthResColor.getSecondary();
        }
        Map<String, String> params = createBaseParams(requestType, url, traceId);
        params.put("instPlatCode", AppBusinessFacade.INSTANCE.getDataProvider().getInstPlatCode());
        // A fresh trace id overwrites any traceId that the base headers contained, so each call to
        // this method yields a new id.
        params.put("traceId", SessionIdUtil.generateTraceId());
        params.put("isGCInstalled", String.valueOf(PackageInstallChecker.isPackageInstalled(BaseApp.getInstance(), "com.nearme.gamecenter")));
        // Sent as a decimal string: "2" for the child lock, "1" for the privacy prompt, "0" for
        // neither.
        params.put("extraParameters", String.valueOf(getExtraParamsFlags()));
        params.put("locale", NetHeaderUtil.getLocale());
        params.put("Connection", "close");
        params.put("net", NetworkMonitor.getNetTypeName());
        // The screen size is measured only once; later calls reuse the cached string.
        if (TextUtils.isEmpty(screenSize)) {
            screenSize = ScreenUtils.getRealScreenWidth(BaseApp.getInstance()) + "*" + ScreenUtils.getScreenHeight(BaseApp.getInstance());
        }
        params.put("screen", screenSize);
        String token = UserServiceHelper.platformToken();
        // The token header is added only when a platform token exists, so requests made while
        // logged out carry no token key.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        return params;
    }

    /**
     * 将开关状态按二进制字符串解析为整数
     **/
    private static int getExtraParamsFlags() {
        // The child lock is checked first, so it takes priority over the privacy prompt and the
        // two bits are never set together.
        boolean isLock = QuickGamePrefs.isLockPersonalSwitchIfChild(BaseApp.getInstance());
        String extraFlag;
        if (isLock) {
            extraFlag = "10";
        } else if (PrivacyPromptHelper.shouldShowPrompt()) {
            extraFlag = "1";
        } else {
            extraFlag = "0";//都没有
        }
        // Parses the string as base 2: "10" gives 2, "1" gives 1, "0" gives 0. Bit 1 therefore
        // means the child lock and bit 0 means the prompt.
        return new BigInteger(extraFlag, 2).intValue();
    }

    /**
     * Returns true as soon as one interceptor claims the response, and the remaining interceptors
     * are not called. A null list, an empty list or null entries all lead to false.
     */
    private static boolean isIntercepted(String requestUrl, Object result) {
        List<ResponseInterceptor> mInterceptors = BaseApp.getInstance().getInterceptors();
        if (mInterceptors != null && mInterceptors.size() > 0) {
            for (ResponseInterceptor interceptor : mInterceptors) {
                if (interceptor != null && interceptor.intercept(requestUrl, result)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *====================================================GET请求============================================================
     **/

    private static void doGetRequest(RequestUrlBuilder requestUrlBuilder, String requestUrl, ResponseHandler responseHandler, int dataType, Class cls) {

        // A null builder is replaced by an empty default one, so the header code below can rely on
        // having a builder.
        if (requestUrlBuilder == null) {
            requestUrlBuilder = new RequestUrlBuilder.ParamsBuilder().build();
        }

        String fullUrl = requestUrlBuilder.buildUrl(requestUrl);//构建全路径url
        // The caller's traceId is read before the merge, because putAll below replaces it with the
        // newly generated id.
        String traceId = null;
        if (requestUrlBuilder.getHeaders() != null) {
            traceId = requestUrlBuilder.getHeaders().get("traceId");
        }
        Map<String, String> headers = requestUrlBuilder.getHeaders();
        if (headers != null) {
            // On a key clash the common headers win over the caller's headers.
            headers.putAll(buildRequestHeaders(0, fullUrl, ""));
            requestUrlBuilder.setHeaders(headers);
        } else {
            requestUrlBuilder.setHeaders(buildRequestHeaders(0, fullUrl, ""));
        }

        // Puts back the caller-supplied trace id so that an explicit id outlives the merge.
        if (!TextUtils.isEmpty(traceId)) {
            requestUrlBuilder.getHeaders().put("traceId", traceId);
        }

        // For paged requests the id is rewritten to a shared base id plus the page number; see
        // resolveTraceId.
        traceId = resolveTraceId(requestUrlBuilder, requestUrlBuilder.getHeaders().get("traceId"), requestUrl);
        Logger2.debug("NetWork", "QGNetworkClientUtil traceId = " + traceId);

        // Gives the handler the final header map, including the trace id the server will see.
        if (responseHandler != null) {
            responseHandler.setHeaders(requestUrlBuilder.getHeaders());
        }

        AppBusinessFacade.INSTANCE.getDevModeHelper().onRefresh();
        // Selects the decoder by dataType. The default -1 from sendGetRequest falls through to the
        // runtime protostuff branch.
        if (dataType == 1) {
            NetClient.getInstance().getCached(fullUrl, requestUrlBuilder, cls, new JsonResponseCallback(responseHandler, requestUrl, traceId), dataType);
        } else if (dataType == 2) {
            NetClient.getInstance().getCached(fullUrl, requestUrlBuilder, cls, new GenericProtostuffResponseCallback(responseHandler, requestUrl, traceId), dataType);
        } else if (dataType == 4) {
            // The string and bytes callbacks get no request key, so interceptors are never
            // consulted for these types.
            NetClient.getInstance().getCached(fullUrl, requestUrlBuilder, cls, new StringResponseCallback(responseHandler, traceId), dataType);
        } else if (dataType == 5) {
            NetClient.getInstance().getCached(fullUrl, requestUrlBuilder, cls, new BytesResponseCallback(responseHandler, traceId), dataType);
        } else {
            NetClient.getInstance().getCached(fullUrl, requestUrlBuilder, cls, new RuntimeProtostuffResponseCallback(responseHandler, requestUrl, traceId), dataType);
        }
    }

    private static void doPostRequest(RequestUrlBuilder requestUrlBuilder, String requestUrl, int dataType, Class cls, ResponseHandler responseHandler) {

        if (requestUrlBuilder == null) {
            requestUrlBuilder = new RequestUrlBuilder.ParamsBuilder().build();
        }
        // Merges headers in the same way as GET, but builds them against the relative requestUrl.
        Map<String, String> headers = requestUrlBuilder.getHeaders();
        if (headers != null) {
            headers.putAll(buildRequestHeaders(1, requestUrl, ""));
            requestUrlBuilder.setHeaders(headers);
        } else {
            requestUrlBuilder.setHeaders(buildRequestHeaders(1, requestUrl, ""));
        }
        // This is the id generated by buildRequestHeaders, since putAll replaced any value the
        // caller had set.
        String traceId = requestUrlBuilder.getHeaders().get("traceId");

        AppBusinessFacade.INSTANCE.getDevModeHelper().onRefresh();
        // The full URL is built here after the headers are merged.
        String fullUrl = requestUrlBuilder.buildUrl(requestUrl); //构建全量路径

        Logger2.debug("NetWork", "QGNetworkClientUtil Request url---------------------->" + fullUrl);
        if (dataType == 1) {
            NetClient.getInstance().postWithBody(requestUrl, requestUrlBuilder, cls, new JsonResponseCallback(responseHandler, requestUrl, traceId), dataType);
        } else if (dataType == 2) {
            NetClient.getInstance().postWithBody(requestUrl, requestUrlBuilder, cls, new GenericProtostuffResponseCallback(responseHandler, requestUrl, traceId), dataType);
        } else if (dataType == 4) {
            NetClient.getInstance().postWithBody(requestUrl, requestUrlBuilder, cls, new StringResponseCallback(responseHandler, traceId), dataType);
        } else if (dataType == 5) {
            NetClient.getInstance().postWithBody(fullUrl, requestUrlBuilder, cls, new BytesResponseCallback(responseHandler, traceId), dataType);
        } else {
            NetClient.getInstance().postWithBody(requestUrl, requestUrlBuilder, cls, new RuntimeProtostuffResponseCallback(responseHandler, requestUrl, traceId), dataType);
        }
    }

    /**
     * Keeps one base trace id across the pages of one list URL. For example, a call with pageNo
     * "0" and id "abc" stores "abc" under the URL and sends "abc0". A later call with pageNo "2"
     * reads "abc" back and sends "abc2".
     */
    private static String resolveTraceId(RequestUrlBuilder requestUrlBuilder, String traceId, String requestUrl) {
        String pageNo = requestUrlBuilder.getParams().get("pageNo");
        // Requests without a pageNo keep their trace id unchanged.
        if (!TextUtils.isEmpty(pageNo)) {
            if (pageNo.equals("0")) {
                // The first page records the base id under requestUrl, not the full URL, so all
                // pages of one endpoint share the same key.
                KeyValueStore.getInstance().put(requestUrl, traceId);
            } else {
                traceId = KeyValueStore.getInstance().get(requestUrl);
            }
            // The page number is appended and written back to the headers, so the request carries
            // the paged id.
            traceId = traceId + pageNo;
            requestUrlBuilder.getHeaders().put("traceId", traceId);
        }
        return traceId;
    }

    /**
     * Fetches through NetClient.refresh with a plain ProtostuffResponsor and does no privacy
     * check. Only successful entities reach the callback; exceptions thrown by the callback are
     * printed, and failures are not forwarded.
     */
    public static <T> void sendSimpleRequest(int requestType, Class<T> clazz, final SuccessCallback<T> callback) {
        NetClient.getInstance().refresh(requestType, clazz, new ProtostuffResponsor<T>() {
            @Override
            public void handleEntity(T dvalue) {
                try {
                    if (callback != null) {
                        callback.onSuccess(dvalue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

    /**
     * Same as sendSimpleRequest, except that it uses ProtostuffResponseCallback, which clears
     * RuntimeEnv.MORPH_NON_FINAL_POJOS before each decode.
     */
    public static <T> void sendSimpleRequestAsync(int requestType, Class<T> classRsp, final SuccessCallback<T> successCallback) {
        NetClient.getInstance().refresh(requestType, classRsp, new ProtostuffResponseCallback<T>() {
            @Override
            public void handleEntity(T dvalue) {
                try {
                    if (successCallback != null) {
                        successCallback.onSuccess(dvalue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }


    public static <T> void sendGetRequest(String url, RequestUrlBuilder requestBuilder, Class responseClass, ResponseHandler<T> callback) {
        // Passes -1, which makes doGetRequest pick the runtime protostuff decoder.
        sendGetRequestInternal(url, requestBuilder, responseClass, callback, -1);
    }

    /**
     * @param dataType -1 表示使用默认数据类型,其他整型为指定类型
     */
    public static <T> void sendGetRequestInternal(String url, RequestUrlBuilder requestBuilder, Class responseClass, ResponseHandler<T> callback, int dataType) {
        // Without privacy consent it returns before anything is scheduled, and the callback is
        // never called.
        if (!BaseApp.getInstance().isPrivacyAgreed()) {
            Logger2.debug("app_permission", "sendHttpGetRequest fail has not NetworkPermission ");
            return;
        }
        // Header building, trace id resolution and dispatch all run on the network executor, not
        // on the calling thread.
        ThreadUtils.executeNetRequest(() -> {
            doGetRequest(requestBuilder, url, callback, dataType, responseClass);
        });
    }

    public static <T> void sendGetRequestWithoutHeaders(String requestUrl, Class responseClass, ResponseHandler<T> callback) {
        // Passing a null builder makes doGetRequest create an empty builder, so only the common
        // headers are sent.
        sendGetRequest(requestUrl, null, responseClass, callback);
    }

    /**
     * =====================================================POST请求============================================================
     **/
    public static <T> void sendPostRequest(String url, RequestUrlBuilder requestBuilder, Class responseClass, ResponseHandler<T> callback) {
        // Passes -1, which makes doPostRequest pick the runtime protostuff decoder.
        sendPostRequestInternal(url, requestBuilder, responseClass, callback, -1);
    }

    /**
     * @param dataType -1 表示使用默认数据类型,其他整型为指定类型
     */
    public static <T> void sendPostRequestInternal(final String url, final RequestUrlBuilder requestBuilder, final Class responseClass, final ResponseHandler<T> callback, final int dataType) {
        // Without privacy consent it returns early, and the callback is never called.
        if (!BaseApp.getInstance().isPrivacyAgreed()) {
            Logger2.debug("app_permission", "sendHttpPostRequest fail has not NetworkPermission ");
            return;
        }
        // The merge and dispatch run on the network executor.
        ThreadUtils.executeNetRequest(() -> {
            doPostRequest(requestBuilder, url, dataType, responseClass, callback);
        });
    }


    /**
     * Sends over the WebSocket channel directly on the calling thread, with no executor hop. The
     * response is decoded after MORPH_NON_FINAL_POJOS is cleared; failures are not forwarded to
     * the callback.
     */
    public static <T> void sendWebSocketRequest(int requestType, Object requestEntity, int dataType, Class responseClass, final SuccessCallback<T> callback) {
        if (!BaseApp.getInstance().isPrivacyAgreed()) {
            Logger2.debug("app_permission", "sendWebsocketRequest fail has not NetworkPermission ");
            return;
        }
        NetClient.getInstance().sendWithType(requestType, requestEntity, dataType, responseClass, new ProtostuffResponseCallback<T>() {
            @Override
            public void handleEntity(T dvalue) {
                try {
                    if (callback != null) {
                        Logger2.debug("NetWork", "QGNetworkClientUtil sen WebSocket success rsp :  " + dvalue);
                        callback.onSuccess(dvalue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

    /**
     * Sends a one-way message with no response callback, gated by the same consent check.
     */
    public static void sendWebSocketMessage(int requestType, Object requestEntity) {
        if (!BaseApp.getInstance().isPrivacyAgreed()) {
            Logger2.debug("app_permission", "sendWebsocketRequest fail has not NetworkPermission ");
            return;
        }
        NetClient.getInstance().sendSimple(requestType, requestEntity);
    }

    /**
     * =====================================================WebSocket请求============================================================
     **/
    public static <T> void sendWebSocketRequestAsync(int requestType, Object requestEntity, int dataType, Class<T> responseClass, final SuccessCallback<T> callback) {
        // Unlike sendWebSocketRequest, this uses a plain ProtostuffResponsor, so the
        // MORPH_NON_FINAL_POJOS flag is left as it is.
        if (!BaseApp.getInstance().isPrivacyAgreed()) {
            Logger2.debug("app_permission", "sendWebsocketRequest fail has not NetworkPermission ");
            return;
        }
        NetClient.getInstance().sendWithType(requestType, requestEntity, dataType, responseClass, new ProtostuffResponsor<T>() {
            @Override
            public void handleEntity(T dvalue) {
                try {
                    if (callback != null) {
                        Logger2.debug("NetWork", "QGNetworkClientUtil sen WebSocket success rsp :  " + dvalue);
                        callback.onSuccess(dvalue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

    public static void cancelRequest(int requestType) {
        NetClient.getInstance().cancel(requestType);
    }

    /**
     * Decodes JSON bodies and sends them to the handler, keeping the trace info that the handler
     * holds up to date.
     */
    static class JsonResponseCallback extends JsonResponsor {

        ResponseHandler callback;
        String traceId;
        /**
         * The same instance is given to the handler through setSession, so updating it later
         * changes what the handler sees.
         */
        RequestTraceInfo requestTraceInfo;
        String requestKey;

        public JsonResponseCallback(ResponseHandler callback, String requestKey, String traceId) {
            this.callback = callback;
            this.traceId = traceId;
            requestTraceInfo = new RequestTraceInfo();
            requestTraceInfo.setTraceId(traceId);
            if (this.callback != null) {
                // The handler gets the trace info at construction, before any response has
                // arrived, and first sees the unstamped id.
                this.callback.setSession(requestTraceInfo);
            }
            this.requestKey = requestKey;
        }

        @Override
        public void onFailure(ResponseError error) {
            if (callback != null) {
                callback.postError(error);
            }
        }

        @Override
        public void handleJson(JSONObject jsonObject) {
            // An intercepted response never reaches the handler, and its trace id is not stamped.
            if (isIntercepted(requestKey, jsonObject)) return;
            // Adds the server Date header's epoch seconds to the id, as "id_seconds".
            traceId = appendDateTimestamp(traceId, getRespHeaders());
            //将traceId设置到请求信息中
            requestTraceInfo.setTraceId(traceId);
            // When the switch is on, exceptions thrown by postSuccess are only printed. When it is
            // off, they are turned into a postError carrying the exception message.
            if (AbilityUtil.swallowCallbackErrors()) {
                try {
                    if (callback != null) {
                        callback.postSuccess(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (callback != null) {
                        callback.postSuccess(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        ResponseError error = new ResponseError();
                        error.message = e.getMessage();
                        callback.postError(error);
                    }
                }
            }
        }
    }

    //通过反射关闭 RuntimeEnv.MORPH_NON_FINAL_POJOS 后再解析
    abstract static class ProtostuffResponseCallback<T> extends ProtostuffResponsor<T> {
        /**
         * Clears the static RuntimeEnv.MORPH_NON_FINAL_POJOS flag through reflection before each
         * decode. The flag is process-wide, so the change also affects other protostuff users.
         */
        @Override
        public void onSuccessWithBytes(byte[] data) {
            try {
                Field morphNonFinalPojos = RuntimeEnv.class.getField("MORPH_NON_FINAL_POJOS");
                morphNonFinalPojos.setAccessible(true);
                // The field is static, so null is passed as the target object.
                morphNonFinalPojos.set(null, false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Logger2.debug("NetWork", "QGNetworkClientUtil :" + RuntimeEnv.MORPH_NON_FINAL_POJOS
                    + "::MORPH_NON_FINAL_POJOS");
            super.onSuccessWithBytes(data);
        }
    }

    /**
     * Same flow as JsonResponseCallback, but for entities decoded by ProtostuffResponsor under
     * dataType 2.
     */
    static class GenericProtostuffResponseCallback<T> extends ProtostuffResponsor<T> {

        ResponseHandler<T> callback;
        String traceId;
        RequestTraceInfo requestTraceInfo;
        String requestKey;

        public GenericProtostuffResponseCallback(ResponseHandler<T> callback, String requestKey, String traceId) {
            this.callback = callback;
            this.traceId = traceId;
            requestTraceInfo = new RequestTraceInfo();
            requestTraceInfo.setTraceId(traceId);
            if (this.callback != null) {
                this.callback.setSession(requestTraceInfo);
            }
            this.requestKey = requestKey;
        }


        @Override
        public void onFailure(ResponseError error) {
            if (callback != null) {
                callback.postError(error);
            }
        }

        @Override
        public void handleEntity(T dvalue) {
            // A claimed entity is dropped here: no postSuccess call and no trace stamping.
            if (isIntercepted(requestKey, dvalue)) return;
            traceId = appendDateTimestamp(traceId, getRespHeaders());
            //将traceId设置到请求信息中
            requestTraceInfo.setTraceId(traceId);
            // Decides whether handler exceptions are swallowed or reported back through postError.
            if (AbilityUtil.swallowCallbackErrors()) {
                try {
                    if (callback != null) {
                        callback.postSuccess(dvalue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (callback != null) {
                        callback.postSuccess(dvalue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        ResponseError error = new ResponseError();
                        error.message = e.getMessage();
                        callback.postError(error);
                    }
                }
            }
        }
    }

    /**
     * Same flow as the generic callback, but decoded by RuntimeProtostuffResponsor. This is the
     * default for any unlisted dataType.
     */
    static class RuntimeProtostuffResponseCallback<T> extends RuntimeProtostuffResponsor<T> {

        ResponseHandler<T> callback;
        String traceId;
        RequestTraceInfo requestTraceInfo;
        String requestKey;

        public RuntimeProtostuffResponseCallback(ResponseHandler<T> callback, String requestKey, String traceId) {
            this.callback = callback;
            this.traceId = traceId;
            requestTraceInfo = new RequestTraceInfo();
            requestTraceInfo.setTraceId(traceId);
            if (this.callback != null) {
                this.callback.setSession(requestTraceInfo);
            }
            this.requestKey = requestKey;
        }


        @Override
        public void onFailure(ResponseError error) {
            if (callback != null) {
                callback.postError(error);
            }
        }

        @Override
        public void handleEntity(T dvalue) {
            // Interceptors see the raw entity before the handler does.
            if (isIntercepted(requestKey, dvalue)) return;
            traceId = appendDateTimestamp(traceId, getRespHeaders());
            //将traceId设置到请求信息中
            requestTraceInfo.setTraceId(traceId);
            if (AbilityUtil.swallowCallbackErrors()) {
                try {
                    if (callback != null) {
                        callback.postSuccess(dvalue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (callback != null) {
                        callback.postSuccess(dvalue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        ResponseError error = new ResponseError();
                        error.message = e.getMessage();
                        callback.postError(error);
                    }
                }
            }
        }
    }

    /**
     * This uses the HTTP Date header format, for example "Tue, 15 Nov 1994 08:12:31 GMT".
     * SimpleDateFormat is not thread-safe, so this one shared instance parses under its lock.
     */
    private static final SimpleDateFormat httpDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US);

    /**
     * Returns traceId plus "_" plus the Date header in whole epoch seconds. The example date in
     * the comment above gives 784887151, so "abc" becomes "abc_784887151".
     */
    public static String appendDateTimestamp(String traceId, Map<String, String> respHeaders) {
        try {
            // Null headers are logged, and the id is returned unchanged.
            if (respHeaders == null) {
                Logger2.error("NetWork", "QGNetworkClientUtil respHeaders is null");
                return traceId;
            }
            String date = respHeaders.get("Date");
            long timestamp;
            synchronized (httpDateFormat) {
                // Dividing getTime by 1000 turns milliseconds into whole seconds. A missing Date
                // header makes parse fail, and the exception is caught below.
                timestamp = httpDateFormat.parse(date).getTime() / 1000;
            }
            Logger2.debug("NetWork", "QGNetworkClientUtil resp date timestamp=" + timestamp);
            return traceId + "_" + timestamp;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after any parse failure; the caller then keeps its unstamped id.
        return traceId;
    }

    /**
     * Passes the raw response text to the handler. It has no interceptor check and no swallow
     * switch, so any exception during stamping or postSuccess is reported as postError.
     */
    static class StringResponseCallback extends StringResponsor {

        ResponseHandler callback;
        String traceId;
        RequestTraceInfo requestTraceInfo;

        public StringResponseCallback(ResponseHandler callback, String traceId) {
            this.callback = callback;
            this.traceId = traceId;
            requestTraceInfo = new RequestTraceInfo();
            requestTraceInfo.setTraceId(traceId);
            if (this.callback != null) {
                this.callback.setSession(requestTraceInfo);
            }
        }

        @Override
        public void onFailure(ResponseError error) {
            if (callback != null) {
                callback.postError(error);
            }
        }

        @Override
        public void handleString(String text) {
            try {
                // Stamping sits inside the try block, so a failure here goes through the same
                // error path as a handler exception.
                traceId = appendDateTimestamp(traceId, getRespHeaders());
                //将traceId设置到请求信息中
                requestTraceInfo.setTraceId(traceId);
                if (callback != null) {
                    callback.postSuccess(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    ResponseError error = new ResponseError();
                    error.message = e.getMessage();
                    callback.postError(error);
                }
            }
        }
    }

    /**
     * Passes the raw response bytes to the handler. Like the string callback, it skips
     * interceptors and always turns exceptions into postError.
     */
    static class BytesResponseCallback extends BytesResponsor {

        ResponseHandler callback;
        String traceId;
        RequestTraceInfo requestTraceInfo;

        public BytesResponseCallback(ResponseHandler callback, String traceId) {
            this.callback = callback;
            this.traceId = traceId;
            requestTraceInfo = new RequestTraceInfo();
            requestTraceInfo.setTraceId(traceId);
            if (this.callback != null) {
                this.callback.setSession(requestTraceInfo);
            }
        }

        @Override
        public void onFailure(ResponseError error) {
            if (callback != null) {
                callback.postError(error);
            }
        }

        @Override
        public void handleBytes(byte[] bytes) {
            try {
                // Stamps the id before delivery, so the handler sees the final id while it runs.
                traceId = appendDateTimestamp(traceId, getRespHeaders());
                //将traceId设置到请求信息中
                requestTraceInfo.setTraceId(traceId);
                if (callback != null) {
                    callback.postSuccess(bytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    ResponseError error = new ResponseError();
                    error.message = e.getMessage();
                    callback.postError(error);
                }
            }
        }
    }

}
