/*
 * Runs protobuf-style requests through an OkHttpEngine and hands each result to a BaseResponsor.
 * executeRequest logs the request when debug is on, then doRequest executes it and passes the
 * NetworkResponse to handleResponse. handleResponse calls onFailure for a null or non-200
 * response; otherwise it feeds the headers and body bytes to the responsor, then logs the decoded
 * body. Each failure path in this class ends in responsor.onFailure with a ResponseError, unless
 * the responsor is null. The engine is built once in the constructor and shared by all requests.
 */
package network;

import android.content.Context;
import android.text.TextUtils;

import app.net.RequestListener;
import app.network.OkHttpEngine;
import app.network2.AddressLogInterceptor;
import app.util.ProtostuffSerializer;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.nearme.play.net.core.responsor.BaseResponsor;
import com.nearme.play.net.core.responsor.ResponseError;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Map;

import log.Logger2;

import app.net.engine.BaseNetEngine;

import app.network.cache.AppConfigHolder;
import app.network.cache.NetConfig;

public class ProtoNetwork extends BaseNetEngine<Request> {

    /**
     * Created in the constructor and never reassigned here; getEngine returns this same instance.
     */
    private OkHttpEngine engine;

    public ProtoNetwork(Context context) {
        super(2);
        engine = new OkHttpEngine(new NetConfig(context));
        // Registers an AddressLogInterceptor on the engine's response hook before any request can
        // run.
        engine.onResponse(new AddressLogInterceptor());
    }

    /**
     * Only runs when the app config's debug flag is set. It logs the URL and one key:value line
     * per header; a null header map logs just the URL.
     */
    private void logRequest(Request request) {
        if (AppConfigHolder.getInstance().getConfig().getEnableDebug()) {
            StringBuilder requestInfo = new StringBuilder("request url : " + request.getUrl());
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                requestInfo.append("\n headers: \n");
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestInfo.append(entry.getKey());
                    requestInfo.append(":");
                    requestInfo.append(entry.getValue());
                    requestInfo.append("\n");
                }
            }
            Logger2.debug("NetWork", "QgProtoRequest = " + requestInfo.toString());
        }
    }

    /**
     * Runs only with the debug flag set and after onSuccessWithBytes, so it decodes the same bytes
     * again purely for logging. Any failure while decoding or reflecting is caught and its stack
     * printed, and the last line still logs whatever was built so far. Such failures include a
     * type without a no-arg constructor, a getter not declared on that class, or a code that is
     * not a String.
     */
    private void logResponse(BaseResponsor responsor, NetworkResponse response) {
        if (AppConfigHolder.getInstance().getConfig().getEnableDebug()) {
            StringBuilder responseInfo = new StringBuilder("response url : " + response.getUrl());
            Map<String, String> headers = response.headers();
            if (headers != null) {
                responseInfo.append("\n headers: \n");
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    responseInfo.append(entry.getKey());
                    responseInfo.append(":");
                    responseInfo.append(entry.getValue());
                    responseInfo.append("\n");
                }
            }
            try {
                if (response.getData() != null) {
                    responseInfo.append("body: ");
                    ProtostuffSerializer protostuffSerializer = new ProtostuffSerializer();
                    Class clazz = responsor.getRspClassType();
                    Object responseBody = protostuffSerializer.mergeFrom(response.getData(), clazz, clazz.newInstance());
                    Object realResponseBody = null;
                    String implClassName = responsor.getRspClassType().getName();
                    // For the wrapper Response class named in the string, code and msg are read by
                    // reflection and only its getData payload is logged; any other type is logged
                    // as the whole decoded object.
                    boolean isProtocErrorPerShow = "com.heytap.instant.game.web.proto.common.Response".equals(implClassName);
                    if (isProtocErrorPerShow) {
                        Class<?> respClass = responsor.getRspClassType();
                        // getDeclaredMethod finds only methods declared on that exact class, not
                        // inherited ones, and the casts need code and msg to be Strings.
                        String code = (String) respClass.getDeclaredMethod("getCode").invoke(responseBody);
                        String msg = (String) respClass.getDeclaredMethod("getMsg").invoke(responseBody);
                        responseInfo.append("code=").append(code).append(",");
                        responseInfo.append("msg=").append(msg).append(",");
                        realResponseBody = respClass.getDeclaredMethod("getData").invoke(responseBody);
                    } else {
                        realResponseBody = protostuffSerializer.mergeFrom(response.getData(), responsor.getRspClassType(), responsor.getRspClassType().newInstance());
                    }
                    if (realResponseBody != null) {
                        String body = realResponseBody.toString();
                        if (!TextUtils.isEmpty(body)) {
                            // 2 << 10 is 2048 characters per log entry. For a 5000-character body
                            // the loop logs chars 0-2048 and 2048-4096, then the 904-character
                            // tail from 4096 is logged and the method returns. A body of exactly
                            // 4096 logs two pages and then an entry with an empty tail.
                            int pageLength = 2 << 10;
                            if (body.length() > pageLength) {
                                for (int i = 0; i < body.length() / pageLength; i++) {
                                    responseInfo.append(body.substring(i * pageLength, (i + 1) * pageLength));
                                    Logger2.debug("NetWork", "QgProtoRequest = " + responseInfo.toString());
                                    // Each page is logged, then the builder is replaced for the
                                    // next page.
                                    responseInfo = new StringBuilder("response url : " + response.getUrl() + "\n");
                                    responseInfo.append("body next-->:");
                                }
                                responseInfo.append(body.substring((body.length() / pageLength) * pageLength));
                                // the tail of a body longer than one page is logged here
                                Logger2.debug("NetWork", "QgProtoRequest = " + responseInfo.toString());
                                // Returning here skips the final log call, which would otherwise
                                // log the tail again.
                                return;
                            } else {
                                responseInfo.append(body);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.debug("NetWork", "QgProtoRequest = " + responseInfo.toString());
        }
    }

    public OkHttpEngine getEngine() {
        return engine;
    }

    /**
     * Passes the listener to the engine through setInterceptListener. The null check cannot fail
     * once the constructor has run.
     */
    public void addInterceptor(RequestListener interceptor) {
        if (engine != null) {
            engine.setInterceptListener(interceptor);
        }
    }

    @Override
    protected <T> void executeRequest(Request request, BaseResponsor<T> responsor) {
        // Called by BaseNetEngine. The request is logged first, then doRequest runs on the calling
        // thread.
        logRequest(request);
        doRequest(request, responsor);
    }

    public <T> void doRequest(Request request, BaseResponsor<T> responsor) {
        try {
            // Exceptions from execute land in the catch below. So does any non-IOException thrown
            // while handleResponse calls the responsor, such as a runtime exception from
            // onSuccessWithBytes, and that also ends in onFailure.
            NetworkResponse result = engine.execute(request);
            handleResponse(responsor, result);
        } catch (Exception e) {
            Logger2.error("NetWork", "doRequest Exception" + Arrays.toString(e.getStackTrace()));
            if (responsor != null) {
                ResponseError responseError = new ResponseError();
                // getMessage can be null, so the ResponseError message may be null.
                responseError.message = e.getMessage();
                responsor.onFailure(responseError);
            }
        }
    }

    public <T> T handleResponse(BaseResponsor<T> responsor, NetworkResponse response) {
        // When execute returns null, the failure message reads "QgProtoRequest ,null". Any status
        // other than 200, including other 2xx codes, is treated as failure.
        if (response == null || response.statusCode != HttpURLConnection.HTTP_OK) {
            if (responsor != null) {
                ResponseError responseError = new ResponseError();
                responseError.message = "QgProtoRequest ," + response;
                responsor.onFailure(responseError);
            }
        } else {
            if (responsor != null) {
                try {
                    responsor.setRespHeaders(response.headers());
                    // The headers are handed over before the body bytes. The caught IOException
                    // must come from one of these calls, since Java only allows catching a checked
                    // exception that a call declares. Null is returned on every path except this
                    // one.
                    responsor.onSuccessWithBytes(response.getData());
                    logResponse(responsor, response);
                    return responsor.getRspEntity();
                } catch (IOException e) {
                    e.printStackTrace();
                    ResponseError responseError = new ResponseError();
                    responseError.message = e.getMessage();
                    responsor.onFailure(responseError);
                }
            }
        }

        return null;
    }
}
