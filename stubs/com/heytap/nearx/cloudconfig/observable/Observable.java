package com.heytap.nearx.cloudconfig.observable;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Stand-in for the cloud-config SDK's Observable: delivers its value, when it has one, to each subscriber.
public class Observable<T> {

    private final Callable<T> source;
    private final Scheduler scheduler;

    /**
     * The source's value goes to subscribers; a null value is not delivered.
     */
    public Observable(Callable<T> source) {
        this(source, null);
    }

    private Observable(Callable<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    /**
     * The same values, delivered on the scheduler.
     */
    public Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(source, scheduler);
    }

    public void subscribe(Function1<? super T, Unit> onNext) {
        n(onNext, null);
    }

    /**
     * Subscribes with a value handler and an error handler; without an error handler an error is
     * thrown to the caller.
     */
    public void n(Function1<? super T, Unit> onNext, Function1<? super Throwable, Unit> onError) {
        Runnable delivery = () -> {
            T value;
            try {
                value = source.call();
            } catch (Exception e) {
                if (onError == null) {
                    throw new IllegalStateException(e);
                }
                onError.invoke(e);
                return;
            }
            if (value != null) {
                onNext.invoke(value);
            }
        };
        if (scheduler == null) {
            delivery.run();
        } else {
            scheduler.execute(delivery);
        }
    }
}
