/*
 * Request-reply plumbing for websocket messages. requestWithTimeout first checks that no handler
 * holds the reply ID. On subscription, sendRequest starts a timer, registers a one-shot reply
 * listener and sends the message. Whichever of onMessage and onTimeout comes first ends the
 * Observable and tears down the other. The timeout is counted in seconds.
 */
package app.battle2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.net.request.QgNetworkClientUtil;

import core.ComponentContext;

import app.websocket.api.ProtoProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import log.Logger2;

import io.reactivex.disposables.Disposable;

/**
 * Turns a pair of websocket messages, a request and the reply it triggers, into a one-shot
 * Observable. The default time limit is 10 seconds.
 */
public class SocketRequests {

    /**
     * Runs on the timer's thread when no reply has arrived in time. It stops listening for rspId
     * and then sets the cancel action to null. In RxJava 2 this runs the old action once and keeps
     * a later dispose from repeating it. Finally it fails the Observable with a TimeoutException.
     */
    private static void onTimeout(int rspId, ObservableEmitter emitter, Long aLong) throws Exception {
        Logger2.warn("SocketModuleUtils", "Socket module request, request timeout");
        QgNetworkClientUtil.cancelRequest(rspId);
        emitter.setCancellable(null);
        emitter.onError(new TimeoutException());

    }

    /**
     * Called with the first reply. It stops listening for rspId and stops the timer before
     * emitting, so the timeout does not follow the value. An exception thrown while delivering the
     * value to the subscriber becomes onError.
     */
    private static void onMessage(int rspId, Disposable disposable, ObservableEmitter observableEmitter, Object message) {
        Logger2.info("SocketModuleUtils", "Socket module request, onMessage " + rspId);
        QgNetworkClientUtil.cancelRequest(rspId);
        disposable.dispose();
        observableEmitter.setCancellable(null);

        try {
            observableEmitter.onNext(message);
            observableEmitter.onComplete();
        } catch (Throwable throwable) {
            Logger2.error("SocketModuleUtils", "Socket module request, parse error");
            observableEmitter.onError(throwable);
        }
    }


    private static void sendRequest(
            int timeout,
            int rspId,
            Class rspClass,
            int reqId,
            Object obj,
            ObservableEmitter emitter) throws Exception {
        // Fails with a timeout unless the response arrives first
        Disposable disposable = Observable
                .timer(timeout, TimeUnit.SECONDS)
                .subscribe(aLong -> onTimeout(rspId, emitter, aLong));
        // If the subscriber disposes early, both the reply listener and the timer are dropped.
        emitter.setCancellable(() -> {
            QgNetworkClientUtil.cancelRequest(rspId);
            disposable.dispose();
        });

        // The reply listener is registered before the request is sent, so a fast reply is not
        // missed.
        QgNetworkClientUtil.sendSimpleRequestAsync(rspId, rspClass, o -> onMessage(rspId, disposable, emitter, o));
        Logger2.info("SocketModuleUtils", "Socket module request, send" + ":" + reqId);

        QgNetworkClientUtil.sendWebSocketMessage(reqId, obj);
    }

    public static <ReqT, RspT> Observable<RspT> request(
            ComponentContext connection,
            int reqId,
            ReqT req,
            int rspId,
            Class<RspT> myRspClass) {
        return requestWithTimeout(
                connection,
                reqId,
                req,
                rspId,
                myRspClass,
                10);
    }

    public static <ReqT, RspT> Observable<RspT> requestWithTimeout(
            ComponentContext connection,
            int reqId,
            ReqT req,
            int rspId,
            Class<RspT> myRspClass,
            int timeout) {
        ProtoProxy config = connection.getConfig();
        Logger2.info("SocketModuleUtils", "Socket module request, begin");
        // If the connection's config already has a handler for rspId, the call fails at once with
        // an error Observable and nothing is sent.
        if(config.hasHandler(rspId)) {
            Logger2.error("SocketModuleUtils", "Socket module request, duplicate rsp handler");
            return Observable.error(new Exception());
        }

        // Observable.create makes this cold. Nothing is sent until subscription, and each
        // subscription sends the request again with its own timer.
        return Observable.create((ObservableEmitter<RspT> emitter) ->
            sendRequest(
                    timeout,
                    rspId,
                    myRspClass,
                    reqId,
                    req,
                    emitter));
    }
}
