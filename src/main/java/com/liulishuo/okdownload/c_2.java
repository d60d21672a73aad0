/*
 * Holds the download components (dispatcher, stores, connection factory, strategy, account manager
 * and dialog factory) and builds one process-wide instance on first use. The nested builder gives
 * a default to each component not supplied. The constructor passes a wrapped breakpoint store to
 * the dispatcher. k() takes its context from OkDownloadProvider and supplies an OkHttp-based
 * connection factory whose client adds generated headers to each request. The listener is the only
 * field that can change after construction.
 */
package com.liulishuo.okdownload;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import breakpoint.BreakpointInfoStore;
import app.download.breakpoint.BreakpointStore;

import connection.DownloadConnection.ConnectionFactory;
import http2.OkHttpConnection;

import core.DebugLogger;

import dialog.AlertDialogFactory;

import dispatcher.DownloadDispatcher;
import dispatcher.DownloadStore;

import download.LiteDownloadListener;

import net.selrelio.RequestHeaders;

import strategy.AccountManager;
import strategy.DefaultStrategy.DefaultDownloadStrategy;
import strategy.Strategy.DownloadStrategy;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class c_2 {
    final private Context h;
    final private DownloadDispatcher a;
    final private DownloadStore b;
    final private BreakpointInfoStore c;
    final private ConnectionFactory d;
    final private DownloadStrategy e;
    final private AccountManager f;
    final private AlertDialogFactory g;
    /**
     * Optional listener, set through j() by the builder and possibly replaced later.
     */
    @Nullable
    LiteDownloadListener i;

    public Context d() {
        return h;
    }

    public static class b_2 {
        /**
         * Keeps the application context rather than the one passed in, so the long-lived singleton
         * does not hold on to an Activity.
         */
        private final Context i;
        private BreakpointStore c;
        private ConnectionFactory d;
        private DownloadDispatcher a;
        private LiteDownloadListener h;
        private DownloadStore b;
        private DownloadStrategy g;
        private AccountManager e;
        private AlertDialogFactory f;

        public b_2(@NonNull Context context) {
            this.i = context.getApplicationContext();
        }

        public b_2 b(ConnectionFactory connectionFactory) {
            this.d = connectionFactory;
            return this;
        }

        /**
         * Each null component gets a default. The breakpoint store is created from the application
         * context. The listener is passed on even when it is null.
         */
        public c_2 a() {
            if (a == null) a = new DownloadDispatcher();
            if (b == null) b = new DownloadStore();
            if (c == null)
                c = DebugLogger.createBreakpointStore(this.i);
            if (d == null) d = DebugLogger.createConnectionFactory();
            if (g == null) g = new DefaultDownloadStrategy();
            if (e == null) e = new AccountManager();
            if (f == null) f = new AlertDialogFactory();
            c_2 result = new c_2(i, a, b, c, d, g, e, f);
            result.j(h);
            return result;
        }
    }

    /**
     * Replaces the listener. Passing null clears it, and g() then returns null.
     */
    public void j(@Nullable LiteDownloadListener listener) {
        this.i = listener;
    }

    private static com.liulishuo.okdownload.b_2 k = (new com.liulishuo.okdownload.b_2.a_2()).a();

    /**
     * Lazily created singleton. volatile lets the double-checked lock in k() publish a fully
     * constructed instance to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    static volatile c_2 j = null;

    public static c_2 k() {
        if (j == null) {
            synchronized (c_2.class) {
                // Checked again inside the lock so two threads that both saw null build only one
                // instance.
                if (j == null) {
                    Context context = OkDownloadProvider.a;
                    // Fails at once while OkDownloadProvider.a is still null, since the builder
                    // needs a context.
                    if (context == null) {
                        throw new IllegalStateException("context == null");
                    }
                    OkHttpConnection.OkHttpConnectionFactory connectionFactory = new OkHttpConnection.OkHttpConnectionFactory();
                    OkHttpClient.Builder builder = connectionFactory.getBuilder();
                    // Re-sends every request with the generated headers added
                    builder.addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Headers are built for each request from the string form of
                            // request.r() and a fixed protostuff content type.
                            Map<String, String> headers = RequestHeaders.buildHeaders(0, request.r().toString(), "application/x-protostuff; charset=UTF-8");
                            // newBuilder starts from the original request, with method and body
                            // set back unchanged. Each generated header is then applied through
                            // a().
                            Request.Builder requestBuilder = request.newBuilder().method(request.method(), request.body());
                            for (Map.Entry<String, String> entry : headers.entrySet()) {
                                requestBuilder.a(entry.getKey(), entry.getValue());
                            }
                            return chain.proceed(requestBuilder.build());
                        }
                    });
                    // Stores the builder carrying the interceptor back on the factory before the
                    // factory goes to the c_2 builder.
                    connectionFactory.setBuilder(builder);
                    // Only the connection factory is supplied, so every other component takes its
                    // builder default.
                    j = new c_2.b_2(OkDownloadProvider.a)
                            .b(connectionFactory)
                            .a();
                }
            }
        }
        return j;
    }

    c_2(Context context, DownloadDispatcher dispatcher, DownloadStore store
            , BreakpointStore breakpointStore, ConnectionFactory connectionFactory, DownloadStrategy strategy
            , AccountManager accountManager, AlertDialogFactory alertDialogFactory) {
        this.h = context;
        this.a = dispatcher;
        this.b = store;
        this.c = breakpointStore;
        this.d = connectionFactory;
        this.e = strategy;
        this.f = accountManager;
        this.g = alertDialogFactory;
        // The dispatcher gets the breakpoint store wrapped by DebugLogger.wrapStore, while field c
        // and a() keep the unwrapped store.
        dispatcher.setStore(DebugLogger.wrapStore(breakpointStore));
    }

    public BreakpointInfoStore a() {
        return c;
    }

    public DownloadStore b() {
        return b;
    }

    public ConnectionFactory c() {
        return d;
    }

    public DownloadDispatcher e() {
        return a;
    }

    public AlertDialogFactory f() {
        return g;
    }

    @Nullable
    public LiteDownloadListener g() {
        return i;
    }


    public DownloadStrategy h() {
        return e;
    }

    public AccountManager i() {
        return f;
    }
}
