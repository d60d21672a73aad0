/*
 * Holds one shared OkHttpClient, runs asynchronous calls built by the get and post builders, and
 * delivers each outcome to a Callback on the Android main thread. Whichever of getInstance or
 * initClient runs first creates the instance, and later initClient arguments are ignored;
 * resetClient replaces the instance outright. request enqueues the call and checks for
 * cancellation. It then has the callback validate and parse the response on the OkHttp thread, and
 * posts onError or onResponse, followed by onAfter, through MainThreadExecutor. cancelTag cancels
 * queued and running calls whose request tag equals the given one.
 */
package com.heytap.accountsdk.net.security;

import android.os.Handler;
import android.os.Looper;

import com.heytap.accountsdk.net.security.callback.Callback;
import com.heytap.accountsdk.net.security.interceptor.UCSecurityBizDefaultHeaderInterceptor;
import com.heytap.accountsdk.net.security.interceptor.UCSecurityRequestInterceptor;
import com.heytap.accountsdk.net.security.request.OKHttpGetRequest;
import com.heytap.accountsdk.net.security.request.OKHttpPostRequest;
import com.heytap.accountsdk.net.security.request.OKHttpRequestCall;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OKHttpUtils {
    /**
     * Used as both the connect and read timeout of the default client: 10,000 ms, that is 10
     * seconds.
     */
    public static final long DEFAULT_MILLISECONDS = 10_000L;
    /**
     * volatile so that the double-checked locking in initClient gives other threads a fully
     * constructed instance.
     */
    private volatile static OKHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;

    private MainThreadExecutor mMainThreadExecutor;

    private OKHttpUtils(OkHttpClient okHttpClient) {
        // With no client supplied, a default one is built whose two interceptors run in the order
        // added: business headers first, then request encryption.
        if (okHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .addInterceptor(new UCSecurityBizDefaultHeaderInterceptor())
                    .addInterceptor(new UCSecurityRequestInterceptor())
                    .build();
        } else {
            mOkHttpClient = okHttpClient;
        }

        mMainThreadExecutor = new MainThreadExecutor();
    }

    /**
     * The argument is used only when no instance exists yet; once one is set, the passed client is
     * ignored and the existing instance is returned.
     */
    public static OKHttpUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (OKHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OKHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    /**
     * 换一个新的client
     */
    public static OKHttpUtils resetClient(OkHttpClient okHttpClient) {
        // Replaces the shared instance unconditionally; callers that kept the old instance go on
        // using the old client.
        mInstance = new OKHttpUtils(okHttpClient);
        return mInstance;
    }

    /**
     * 获取实例
     */
    public static OKHttpUtils getInstance() {
        // Passing null means a first call here creates the default client with its timeouts and
        // security interceptors.
        return initClient(null);
    }

    /**
     * 获取 OkHttpClient 对象
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    // ================ 一下是将 url请求对象 以及 请求方式 封装好 ================
    public static OKHttpGetRequest.OKHttpGetBuilder get() {
        return new OKHttpGetRequest.OKHttpGetBuilder();
    }

    public static OKHttpPostRequest.OKHttpPostBuilder post() {
        return new OKHttpPostRequest.OKHttpPostBuilder();
    }

    public void request(final OKHttpRequestCall requestCall, Callback callback) {
        // A null callback falls back to CALLBACK_DEFAULT, so the code below never has to check for
        // null.
        if (callback == null)
            callback = Callback.CALLBACK_DEFAULT;
        final Callback finalCallback = callback;
        // The URL is captured now so that every result callback can report which request it
        // belongs to.
        final String url = requestCall.getOkHttpRequest().getUrl();

        requestCall.getCall().enqueue(new com.heytap.accountsdk.net.security.callback.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, finalCallback, url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is still reported as a failure,
                    // never as a success.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"),
                                finalCallback, url);
                        return;
                    }

                    // The callback decides what counts as valid; a rejected response becomes an
                    // IOException carrying the HTTP code, e.g. "request failed , reponse's code is
                    // : 500".
                    if (!finalCallback.validateReponse(
                            response, url)) {

                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : "
                                        + response.code()), finalCallback, url);
                        return;
                    }

                    // Parsing runs here on the OkHttp thread, so only the parsed object is handed
                    // to the main thread.
                    Object o = finalCallback.parseNetworkResponse(response,
                            url);
                    sendSuccessResultCallback(o, finalCallback, url);
                } catch (Exception e) {
                    // Any exception from validation or parsing, including one thrown by the
                    // callback itself, is routed to onError.
                    sendFailResultCallback(call, e, finalCallback, url);
                } finally {
                    // Closing the body in finally releases the connection on every path, including
                    // after parsing has read it.
                    if (response.body() != null)
                        response.body().close();
                }

            }
        });
    }

    public void sendFailResultCallback(final Call call, final Exception e,
                                       final Callback callback, final String url) {
        if (callback == null)
            return;

        // onError and onAfter run together in one task posted to the main thread, so onAfter
        // always comes after the error.
        mMainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, url);
                callback.onAfter(url);
            }
        });

    }

    public void sendSuccessResultCallback(final Object object, final Callback callback,
                                          final String url) {
        if (callback == null)
            return;
        mMainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, url);
                callback.onAfter(url);
            }
        });
    }


    public void cancelTag(Object tag) {
        // Both the queued and the running lists are scanned because a matching call may sit in
        // either; tag must be non-null, or equals throws NullPointerException.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Posts each runnable to a Handler on the main Looper; execute returns at once and the task
     * runs later on the UI thread.
     */
    private static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
