/*
 * Entry point that turns client calls into requests and routes them to registered network engines,
 * keyed by engine type: type 2 carries HTTP-style Request objects, and type 1 carries RouteRequest
 * socket messages. Each send builds its request, wraps the caller's callback, and runs the engine
 * on a worker thread through dispatch. Engines must be registered with registerHandler before
 * sending, otherwise requests are logged and dropped.
 */
package app.net.client;

import android.text.TextUtils;

import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.internal.Request;
import com.nearme.play.net.core.responsor.BaseResponsor;
import com.nearme.play.net.core.responsor.ResponseError;

import app.network.cache.NetworkRetryPolicy;

import java.util.HashMap;

import app.util.ThreadUtils;

import app.request.RequestUrlBuilder;
import app.request2.RouteRequest;
import app.net.RequestBody;
import log.Logger2;
import app.net.engine.BaseNetEngine;
import network.ProtoNetwork;
import app.net.websocket.WebsocketNetEngine;
import app.net.ProtoBody;
import app.net.StringBody;
import app.net.ObjectBody;
import app.net.BytesBody;

/**
 * Desc 客户端请求入口
 */
public class NetClient {

    /**
     * Lazily created in getInstance; volatile plus the synchronized getter give one shared
     * instance.
     */
    private static volatile NetClient instance;

    /**
     * Engine type to engine; a later registration of the same type replaces the earlier one.
     */
    private final HashMap<Integer, BaseNetEngine> handlers = new HashMap<>();

    private NetClient() {
    }

    /**
     * 单例
     */
    public synchronized static NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }


    private BaseNetEngine getHandler(int ext) {
        return handlers.get(ext);
    }

    /**
     * 构建Request请求
     */
    private Request buildRequest(int methodType, String url, RequestUrlBuilder builder, BaseResponsor responseCallback) {
        // The method type is passed through unchanged: 0 for GET and 1 for POST, as the callers
        // below use it.
        Request request = new Request(methodType, url);
        request.setRetryPolicy(builder.getTracker());
        request.setResponseConverter(new NetworkRetryPolicy());
        request.addHeaders(builder.getHeaders());
        // Accept is added only when a callback exists and supplies a non-empty value.
        if (responseCallback != null && !TextUtils.isEmpty(responseCallback.getAcceptHeader())) {
            request.addHeader("Accept", responseCallback.getAcceptHeader());
        }
        return request;
    }

    /**
     * 异步任务
     */
    private static void sendRequest(BaseNetEngine headler, Object request, final BaseResponsor requestCallBack) {
        headler.execute(request, requestCallBack);
    }

    private <T, T1> void dispatch(final BaseNetEngine<T1> headler, final T1 request, final BaseResponsor<T> requestCallBack) {
        // With no engine for the type, the request is only logged and the callback is never
        // called.
        if (headler != null) {
            ThreadUtils.executeWork(() -> sendRequest(headler, request, requestCallBack));
        } else {
            Logger2.log("NetWork", "QGNetworkClient request fail ,net engine is null ");
        }
    }

    /**
     * The response class is set on the caller's callback before wrapping, so the engine can read
     * it back through getRspClassType.
     */
    private  <T> BaseResponsor<T> wrapCallback(Class clazz, final BaseResponsor<T> requestCallBack) {
        if(requestCallBack != null) {
            requestCallBack.setRspClassType(clazz);
        }
        // The wrapper lets callers pass a null callback, as sendSimple does; every method falls
        // back to an empty value or does nothing.
        return new BaseResponsor<T>() {
            @Override
            public String getAcceptHeader() {
                return requestCallBack != null ? requestCallBack.getAcceptHeader(): "";
            }

            @Override
            public Class getRspClassType() {
                return requestCallBack != null ? requestCallBack.getRspClassType(): null;
            }

            @Override
            public T getRspEntity() {
                return requestCallBack != null ? requestCallBack.getRspEntity(): null;
            }

            @Override
            public void onFailure(ResponseError responseError) {
                if (requestCallBack != null) {
                    requestCallBack.onFailure(responseError);
                }
            }

            @Override
            public void onSuccessWithBytes(byte[] result) {
                if (requestCallBack != null) {
                    // Headers the engine set on the wrapper are copied to the real callback before
                    // it receives the bytes.
                    requestCallBack.setRespHeaders(getRespHeaders());
                    requestCallBack.onSuccessWithBytes(result);
                }
            }
        };
    }

    public void registerHandler(BaseNetEngine headler) {
        handlers.put(headler.getEngineType(), headler);
    }

    public ProtoNetwork getSecondaryHandler() {
        // Returns null when no type 2 engine is registered; the cast fails if that engine is not a
        // ProtoNetwork.
        return (ProtoNetwork) handlers.get(2);
    }


    /**
     * GET 请求
     */
    public <T> void getCached(String url, RequestUrlBuilder builder, Class clazz, BaseResponsor<T> requestCallBack, int ext) {
        Request request = buildRequest(0, url, builder, requestCallBack);
        request.setCacheStrategy(CacheStrategy.STANDERED);
        dispatch(getHandler(2), request, wrapCallback(clazz, requestCallBack));
    }

    /**
     * Post 请求
     */
    public <T> void postWithBody(String url, RequestUrlBuilder builder, Class clazz, BaseResponsor<T> requestCallBack, int protoType) {
        Request request = buildRequest(1, url, builder, requestCallBack);
        // The body comes from the builder's tag; with no tag, neither a body nor a Content-Type is
        // sent.
        request.setIgnoreCache(false);
        Object body = builder.getTag();
        if (body != null) {
            RequestBody requestBody = null;
            if (protoType == 2) {
                requestBody = new ProtoBody(body);
            } else if (protoType == 1) {
                // With protoType 1, a non-String tag leaves requestBody null, so the listener is
                // set to null and no Content-Type is added.
                if (body instanceof String) {
                    requestBody = new StringBody((String) body);
                }
            } else if (protoType == 5 || protoType == 4) {
                // Types 4 and 5 require a byte[] tag, or the cast throws.
                requestBody = new BytesBody((byte[]) body);
            } else {
                // Any other protoType, for example 0 or 3, serialises the tag as an ObjectBody.
                requestBody = new ObjectBody(body);
            }
            request.setListener(requestBody);
            if (requestBody != null) {
                String type = requestBody.getType();
                if (!TextUtils.isEmpty(type)) {
                    request.addHeader("Content-Type", type);
                }
            }
        }
        dispatch(getHandler(2), request, wrapCallback(clazz,requestCallBack));
    }

    public <T> void sendSimple(int type, Object param ){
        // Fire-and-forget: timeout -1, no response class and no callback.
        sendWithType(type,param,-1,null,null);
    }
    /**
     * Socket 请求
     */
    public <T> void sendWithType(int type, Object param, int timeout, Class clazz,BaseResponsor<T> requestCallBack) {
        RouteRequest routeRequest = new RouteRequest(type, param, timeout,clazz);
        // Socket messages go to engine type 1.
        dispatch(getHandler(1), routeRequest, wrapCallback(clazz,requestCallBack));
    }

    public <T> void refresh(int type, Class clazz,BaseResponsor<T> requestCallBack){
        BaseNetEngine engine = getHandler(1);
        // Does nothing unless engine 1 is a WebsocketNetEngine; unlike dispatch, the send runs on
        // the calling thread.
        if(engine != null && engine instanceof WebsocketNetEngine){
            ((WebsocketNetEngine)engine).send(type,clazz, wrapCallback(clazz,requestCallBack));
        }
    }

    public void cancel(int type){
        // Cancels by message type on the websocket engine only; otherwise the call is silently
        // ignored.
        BaseNetEngine engine = getHandler(1);
        if(engine != null && engine instanceof WebsocketNetEngine){
            ((WebsocketNetEngine)engine).cancel(type);
        }
    }
}
