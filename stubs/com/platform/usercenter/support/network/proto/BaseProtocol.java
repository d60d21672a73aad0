// Stand-in for the account SDK's BaseProtocol: posts a request as JSON to the account server and hands the parsed answer to the callback on the main thread.
package com.platform.usercenter.support.network.proto;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.platform.usercenter.support.network.NetworkCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseProtocol<T> {

    /**
     * Error code for a request that could not be sent or got no usable answer.
     */
    public static final int ERROR_NETWORK = -1;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract T getParserResult();

    protected abstract void parseData(String data);

    public void sendRequestByJson(int useCaseId, BaseRequest request, final NetworkCallback<T> callback) {
        String url = request == null ? null : request.getUrl();
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callback);
            return;
        }
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(request));
        CLIENT.newCall(new okhttp3.Request.Builder().url(httpUrl).tag(useCaseId).post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        fail(callback);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String data = response.body() == null ? null : response.body().string();
                        response.close();
                        if (!response.isSuccessful() || data == null) {
                            fail(callback);
                            return;
                        }
                        parseData(data);
                        final T result = getParserResult();
                        mainHandler.post(() -> {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        });
                    }
                });
    }

    private void fail(final NetworkCallback<T> callback) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onFail(ERROR_NETWORK);
            }
        });
    }
}
