/*
 * OkHttp interceptor that compresses outgoing request bodies with gzip as they are written.
 * Requests skipped by isIgnoreIntercept, requests with no body and requests that already declare a
 * Content-Encoding go through untouched. Every other request is rebuilt with the same method and a
 * wrapping body that compresses on the fly.
 */
package com.oplus.account.netrequest.intercepter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;
import log.Logger2;

public class GzipInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        if (isIgnoreIntercept(request)) {
            // ignore intercept!
            Logger2.i("AcIntercept.Gzip", "ignore intercept!");
            return chain.proceed(request);
        }

        // The Content-Encoding check keeps a body that is already encoded from being compressed a
        // second time.
        if (request.body() == null
                || request.header("Content-Encoding") != null) {
            Logger2.i("AcIntercept.Gzip", "not interceptor!");
            return chain.proceed(request);
        }
        long originLength = request.body().contentLength();

        Request compressedRequest = request.newBuilder()
                .h("Content-Encoding", "gzip")
                .method(request.method(), gzipBody(request.body()))
                .build();
        // The second size logged is always -1, because the wrapper's contentLength never knows the
        // compressed size before writing.
        Logger2.i("AcIntercept.Gzip", "compressed, body size from " + originLength + " to " + compressedRequest.body().contentLength());
        return chain.proceed(compressedRequest);
    }

    /**
     * The original body is not read up front. Compression runs inside each writeTo call, so a
     * request that is sent again is compressed again.
     */
    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            // OkHttp treats -1 as an unknown length, so the compressed body is streamed without a
            // fixed Content-Length header.
            @Override
            public long contentLength() {
                return -1; // 无法提前获知压缩后的大小，直接返回-1
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing finishes the deflate stream and writes the gzip trailer. Without it the
                // server would receive a truncated gzip stream.
                gzipSink.close();
            }
        };
    }

}
