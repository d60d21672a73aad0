/*
 * Uploads a batch of JSON strings as one POST request: upload checks the list and URL, wraps the
 * items in a data array via buildJsonBody, then hands the request to an executor that enqueues it
 * on the OkHttp client. Results reach the StatusCallback asynchronously: -1 for empty input, -1000
 * for a network error or any reply other than HTTP 200.
 */
package app.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.misc.AppExecutors;
import callback2.ListCallback;
import callback2.StatusCallback;
import network.interceptor.OkHttpClientFactory;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class StatisticUploaderImpl implements ListCallback {
    /**
     * Built once per instance and reused for every upload.
     */
    private final OkHttpClient client;

    public StatisticUploaderImpl(Context context) {
        this.client = new OkHttpClientFactory().createClient(context);
    }

    private void sendAsync(StatusCallback callback, Request.Builder request) {
        enqueue(callback, request);
    }

    private void enqueue(StatusCallback callback, Request.Builder request) {
        // enqueue returns at once; OkHttp runs the call on its own threads and invokes one of the
        // two methods below.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("StatisticUploaderImpl", "onFailure: " + e.getMessage());
                // A null callback is allowed; the outcome is then only logged.
                if (callback != null) {
                    callback.onFailure(-1000, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Reading the body as a string consumes and closes it, so it cannot be read again
                // later.
                Log.e("StatisticUploaderImpl", "onResponse: " + response.body().string());
                // isSuccessful accepts any 2xx code, but the extra check narrows success to
                // exactly 200, so a 204 reply goes to onFailure.
                if (response.isSuccessful() && response.code() == 200) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1000, response.message());
                    }
                }
            }
        });
    }

    @Override
    public void upload(int env,String uploadBaseUrl,final List<String> content, final StatusCallback callback) {
        // Any null or empty list, or a blank URL, fails with -1 before any request is built.
        if (content == null || content.isEmpty() || TextUtils.isEmpty(uploadBaseUrl)) {
            if (callback != null) {
                callback.onFailure(-1, "数据为空");
            }
            return;
        }
        String json = buildJsonBody(content);
        if (TextUtils.isEmpty(json)) {
            if (callback != null) {
                callback.onFailure(-1, "数据为空");
            }
            return;
        }
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        Log.e("StatisticUploaderImpl", "url:" + uploadBaseUrl + "---content:" + content);
        final Request.Builder request = new Request.Builder()
                .post(RequestBody.create(mediaType, json))
                .url(uploadBaseUrl);
        // Only starting the call goes through this executor; the network work itself happens on
        // OkHttp's threads.
        AppExecutors.getInstance().getMainExecutor().execute(() -> sendAsync(callback, request));
    }

    /**
     * 构建包含多个json的标准json body
     */
    public final String buildJsonBody(List<String> content) {
        // Items are appended unchanged, so each must already be valid JSON; for example {"a":1}
        // and {"b":2} give {"data":[{"a":1},{"b":2}]}.
        StringBuilder bodyBuilder = new StringBuilder();
        bodyBuilder.append("{\"data\":[");
        if (content != null && content.size() > 0) {
            for (String json : content) {
                bodyBuilder.append(json);
                bodyBuilder.append(",");
            }
            // Replaces the trailing comma left after the last item with the closing bracket.
            bodyBuilder.setCharAt(bodyBuilder.length() - 1, ']');
            bodyBuilder.append("}");
        } else {
            // An empty or null list still yields {"data":[]}.
            bodyBuilder.append("]}");
        }
        return bodyBuilder.toString();
    }
}
