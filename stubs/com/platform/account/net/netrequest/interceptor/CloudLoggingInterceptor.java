// Stand-in for the account network library's CloudLoggingInterceptor: writes each request and response to the given logger, with or without bodies.
package com.platform.account.net.netrequest.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class CloudLoggingInterceptor implements Interceptor {

    private static final long MAX_BODY_BYTES = 64 * 1024;

    private final Logger logger;
    private volatile Level level = Level.BASIC;

    public CloudLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url());
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readUtf8(Math.min(buffer.size(), MAX_BODY_BYTES)));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level == Level.BODY && response.body() != null) {
            logger.log(response.peekBody(MAX_BODY_BYTES).string());
        }
        return response;
    }

    public enum Level {
        /** Request and response lines. */
        BASIC,
        /** Request and response lines and bodies. */
        BODY
    }

    public interface Logger {
        void log(String message);
    }
}
