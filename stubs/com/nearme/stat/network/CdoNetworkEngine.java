// Stand-in for the statistics library's CdoNetworkEngine: runs requests with OkHttp on a background thread and reports the parsed result to the listener.
package com.nearme.stat.network;

import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.m.BaseRequest;
import com.nearme.transaction.TransactionListener;

import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public final class CdoNetworkEngine {

    private static volatile CdoNetworkEngine instance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private CdoNetworkEngine() {
    }

    public static CdoNetworkEngine getInstance() {
        if (instance == null) {
            synchronized (CdoNetworkEngine.class) {
                if (instance == null) {
                    instance = new CdoNetworkEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the request in the background; the listener gets the request's own parse of the
     * response, or the failure when the call could not be made.
     */
    public <T> void execRequest(final BaseRequest<T> request, final TransactionListener<T> listener) {
        final int id = nextId.getAndIncrement();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                NetworkResponse response = null;
                try {
                    response = execute(request.getMethod(), request.getUrl(), null, request.getRequestBody(),
                            request.isEnableGzip());
                    T result = request.parseNetworkResponse(response);
                    if (listener != null) {
                        listener.onTransactionSucess(0, id, response.statusCode, result);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    if (listener != null) {
                        listener.onTransactionFailed(0, id, -1, new BaseDALException(e));
                    }
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * GETs the url and parses a 200 body as a protostuff {@code type}. The engine keeps no
     * response cache, so {@code cacheable} changes nothing here.
     */
    public <T> void execGetRequest(final Class<T> type, final String url, final Map<String, String> headers,
            boolean cacheable, final TransactionListener<T> listener) {
        final int id = nextId.getAndIncrement();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                NetworkResponse response = null;
                try {
                    response = execute(BaseRequest.METHOD_GET, url, headers, null, false);
                    if (response.statusCode != 200) {
                        if (listener != null) {
                            listener.onTransactionFailed(0, id, response.statusCode,
                                    new BaseDALException("response code " + response.statusCode));
                        }
                        return;
                    }
                    byte[] data = response.getData();
                    Schema<T> schema = RuntimeSchema.getSchema(type);
                    T result = schema.newMessage();
                    if (data != null) {
                        ProtostuffIOUtil.mergeFrom(data, result, schema);
                    }
                    if (listener != null) {
                        listener.onTransactionSucess(0, id, response.statusCode, result);
                    }
                } catch (IOException | RuntimeException e) {
                    if (listener != null) {
                        listener.onTransactionFailed(0, id, -1, new BaseDALException(e));
                    }
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    private NetworkResponse execute(int method, String url, Map<String, String> headers, RequestBody body,
            boolean gzip) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (method == BaseRequest.METHOD_POST) {
            RequestBody sent = body != null ? body : RequestBody.create(null, new byte[0]);
            if (gzip) {
                sent = gzip(sent);
                builder.header("Content-Encoding", "gzip");
            }
            builder.post(sent);
        } else if (method != BaseRequest.METHOD_GET) {
            throw new IOException("unsupported method " + method);
        }
        Response okResponse = client.newCall(builder.build()).execute();
        NetworkResponse response = new NetworkResponse();
        response.protocol = okResponse.protocol().toString();
        response.statusCode = okResponse.code();
        response.statusMsg = okResponse.message();
        response.notModified = okResponse.code() == 304;
        response.setUrl(okResponse.request().url().toString());
        response.setSentTimeMillis(okResponse.sentRequestAtMillis());
        response.setReceivedResponseAtMillis(okResponse.receivedResponseAtMillis());
        Headers okHeaders = okResponse.headers();
        Map<String, String> map = new HashMap<>(okHeaders.size());
        for (int i = 0; i < okHeaders.size(); i++) {
            map.put(okHeaders.name(i), okHeaders.value(i));
        }
        response.setHeaders(map);
        ResponseBody responseBody = okResponse.body();
        if (responseBody != null) {
            response.updateInputStream(responseBody.byteStream());
        }
        return response;
    }

    private static RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
