/*
 * Interceptor that lets a single thread fetch host configuration through HostManager while
 * concurrent requests wait for the outcome. The thread that flips refreshing from false to true
 * passes a string built from the request to requestHostConfig, stores the result in
 * hostConfigSuccess and notifies the listeners list. Other threads register a latch-backed
 * listener and wait up to 20 seconds unless no fetch is running. The three static fields are
 * shared by every instance, and both a success and a failure end by proceeding with the original
 * request.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import host.HostManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import log.Logger2;

/**
 * 首个请求去拉取host配置, 其他并发请求等待拉取结果(最多20秒)后继续原请求
 */
public class HostConfigInterceptor extends BaseInterceptor {

    private Context context;
    /**
     * Holds the callbacks of waiting threads. CopyOnWriteArrayList lets a callback remove itself
     * while notifyRefreshListeners is still iterating over the list.
     */
    private static List<RefreshListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile AtomicBoolean refreshing = new AtomicBoolean(false);
    private static volatile AtomicBoolean hostConfigSuccess = new AtomicBoolean(false);

    public HostConfigInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        if (isIgnoreIntercept(request)) {
            // ignore intercept!
            Logger2.i("AcIntercept.Init", "ignore intercept!");
            return chain.proceed(request);
        }

        // compareAndSet lets exactly one caller become the fetcher. Because refreshing is reset
        // afterwards, any request arriving while no fetch is in flight starts a new fetch, not
        // only the first request.
        if (refreshing.compareAndSet(false, true)) {
            Logger2.i("AcIntercept.Init", Thread.currentThread() + ", isGetHostConfigRequesting:" + refreshing.get());

            String requestHost = request.r().G();
            String path = request.a.n();
            String originRequestUrl = requestHost + path;

            HostManager hostManager = HostManager.getInstance();
            boolean updateFallbackUrlResult = hostManager.requestHostConfig(context, originRequestUrl);

            // refreshing is cleared before listeners are notified. Together with the
            // add-then-check order in awaitHostConfig, a waiter is either in the list when
            // notifyRefreshListeners runs, or it sees false and skips waiting.
            refreshing.set(false);
            hostConfigSuccess.set(updateFallbackUrlResult);
            Logger2.i("AcIntercept.Init", Thread.currentThread() + ", isGetHostConfigSuccess:" + hostConfigSuccess.get());
            notifyRefreshListeners(hostConfigSuccess.get());
            return chain.proceed(request);
        }

        /**
         * 其他线程, 阻塞等待host配置拉取结果
         */
        awaitHostConfig();

        Logger2.i("AcIntercept.Init", Thread.currentThread() + " other request, after await, wait size:" + listeners.size()
                + ", isGetHostConfigSuccess:" + hostConfigSuccess.get());

        if (hostConfigSuccess.get()) {
            // 拉取到新的host配置成功
            Logger2.i("AcIntercept.Init", Thread.currentThread() + ", other request retry same request");
        } else {
            // 拉取到新的host配置失败
            Logger2.i("AcIntercept.Init", Thread.currentThread() + ", other request get host config failed, not retry");
        }
        // Either way the original request is sent unchanged; hostConfigSuccess only changes what
        // gets logged.
        return chain.proceed(request);
    }

    private void notifyRefreshListeners(boolean result) {
        try {
            for (RefreshListener listener : listeners) {
                listener.onRefresh(result);
            }
        } catch (Throwable e) {
            Logger2.e("AcIntercept.Init", Thread.currentThread() + " triggerRefreshListener exception " + e.getMessage());
        }
    }

    /**
     * Blocks the calling thread until the running fetch notifies its listener, the 20-second limit
     * passes or the thread is interrupted. An interrupt is logged and the interrupt flag is
     * restored before returning.
     */
    private void awaitHostConfig() {
        try {
            Logger2.i("AcIntercept.Init", Thread.currentThread() + " prepare to wait");

            final CountDownLatch latch = new CountDownLatch(1);
            final RefreshListener listener = new RefreshListener() {
                @Override
                public void onRefresh(boolean result) {
                    Logger2.i("AcIntercept.Init", Thread.currentThread() + " other request, in callback to countdown:" + result);
                    listeners.remove(this);
                    latch.countDown();
                }
            };
            // The listener must be registered before refreshing is checked. Checking first could
            // miss a notification that fires between the check and the add.
            listeners.add(listener);
            // A fetch that already finished has nothing left to notify, so do not wait for it.
            if (!refreshing.get()) {
                listeners.remove(listener);
                return;
            }
            // A timeout only makes await return false, which is ignored here, so the caller
            // proceeds whether or not a result arrived.
            latch.await(20L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger2.e("AcIntercept.Init", Thread.currentThread() + "get interrupted exception: " + e.getMessage());
            e.printStackTrace();
            // recover interrupt status
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Called once per completed fetch with the value just stored in hostConfigSuccess.
     */
    public interface RefreshListener {

        void onRefresh(boolean success);
    }

}
