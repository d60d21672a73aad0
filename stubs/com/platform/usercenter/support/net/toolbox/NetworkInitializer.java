// Stand-in for the account SDK network toolbox's request queue (NetworkInitializer): sends requests with OkHttp and delivers their results on the main thread.
package com.platform.usercenter.support.net.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.platform.usercenter.support.net.toolbox.impl.DefaultNetConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class NetworkInitializer {

    private static NetworkInitializer instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Request, Call> inFlight = new HashMap<>();

    private NetworkInitializer(DefaultNetConfig config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeoutMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeoutMillis(), TimeUnit.MILLISECONDS)
                .build();
    }

    public static synchronized NetworkInitializer getInstance() {
        if (instance == null) {
            instance = new NetworkInitializer(NetToolbox.getConfig());
        }
        return instance;
    }

    public void add(Request request) {
        enqueue(request);
    }

    public void enqueue(final Request request) {
        HttpUrl url = request.getUrl() == null ? null : HttpUrl.parse(request.getUrl());
        if (url == null) {
            deliver(request, Response.<String>error(new NetworkError()));
            return;
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        byte[] body = request.getBody();
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        builder.method(request.getMethod(), requestBody);
        Call call = client.newCall(builder.build());
        synchronized (inFlight) {
            inFlight.put(request, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, Response.<String>error(new NetworkError(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                Map<String, String> headers = new HashMap<>();
                for (String name : response.headers().names()) {
                    headers.put(name, response.header(name));
                }
                byte[] data = response.body() == null ? new byte[0] : response.body().bytes();
                response.close();
                NetworkResponse networkResponse = new NetworkResponse(response.code(), data, headers);
                if (response.code() < 200 || response.code() > 299) {
                    if (response.code() != 222) {
                        deliver(request, Response.<String>error(new ServerError(networkResponse)));
                        return;
                    }
                }
                deliver(request, request.parseNetworkResponse(networkResponse));
            }
        });
    }

    /**
     * Cancels the requests whose tag equals tag.
     */
    public void cancel(Object tag) {
        cancelAll(tag);
    }

    public void cancelAll(Object tag) {
        synchronized (inFlight) {
            for (Map.Entry<Request, Call> entry : inFlight.entrySet()) {
                Object requestTag = entry.getKey().getTag();
                if (requestTag != null && requestTag.equals(tag)) {
                    entry.getKey().cancel();
                    entry.getValue().cancel();
                }
            }
        }
    }

    private void deliver(final Request request, final Response<String> response) {
        synchronized (inFlight) {
            inFlight.remove(request);
        }
        mainHandler.post(() -> {
            if (!request.isCanceled()) {
                request.deliver(response);
            }
        });
    }
}
