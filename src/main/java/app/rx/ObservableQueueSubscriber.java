/*
 * Serializes items, errors and completions into one Observer through a queue of token/notification
 * pairs, drained by whichever caller wins the wip counter. Each pair carries the Disposable token
 * it was sent under, and drain acts only on pairs whose token is the current disposableToken, so
 * notifications under a replaced token are dropped. onSubscribe swaps in a new token through the
 * queue. A terminal event clears the queue, disposes upstream and sets done, after which further
 * calls are rejected or sent to RxHooks.
 */
package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.NotificationLite;

import plugins.RxHooks;
import io.reactivex.Observer;

public final class ObservableQueueSubscriber<T> extends SubscriptionBase implements Disposable {

    final Observer<? super T> downstream;
    final SpscLinkedArrayQueue<Object> queue;

    volatile Disposable disposableToken;
    Disposable upstream;

    volatile boolean done;

    public ObservableQueueSubscriber(Observer<? super T> downstream, Disposable disposable, int bufferSize) {
        this.downstream = downstream;
        this.upstream = disposable;
        this.queue = new SpscLinkedArrayQueue<Object>(bufferSize);
        // EmptyDisposable is the initial token, so the first onSubscribe is queued under it and
        // accepted.
        this.disposableToken = EmptyDisposable.INSTANCE;
    }

    void cancelUpstream() {
        Disposable d = upstream;
        // upstream is nulled before disposing, so a second call does nothing.
        upstream = null;
        if (d != null) {
            d.dispose();
        }
    }

    void drain() {
        // Only the caller that moves wip from 0 drains; the others just raise the count, and the
        // loop below picks up their work.
        if (wip.getAndIncrement() != 0) {
            return;
        }
        final SpscLinkedArrayQueue<Object> q = queue;
        final Observer<? super T> a = this.downstream;

        int missed = 1;

        for (; ; ) {

            Object token;
            Object o;
            for (; ; ) {
                token = q.poll();
                if (token == null) {
                    // E.g. with two callers wip is 2: the first empty poll leaves 1, so the queue
                    // is polled again, and the next leaves 0, so drain returns.
                    missed = wip.addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                    break;
                } else {
                    o = q.poll();
                    // Pairs with any other token are stale and are skipped.
                    if (token == disposableToken) {
                        if (NotificationLite.isDisposable(o)) {
                            Disposable next = NotificationLite.getDisposable(o);
                            disposableToken.dispose();
                            // Once done, the incoming disposable is disposed at once instead of
                            // being installed.
                            if (!done) {
                                disposableToken = next;
                            } else {
                                next.dispose();
                            }
                            break;
                        } else if (NotificationLite.isError(o)) {
                            q.clear();
                            cancelUpstream();

                            Throwable ex = NotificationLite.getError(o);
                            if (!done) {
                                done = true;
                                a.onError(ex);
                            } else {
                                RxHooks.onError(ex);
                            }
                            break;
                        } else if (NotificationLite.isComplete(o)) {
                            q.clear();
                            cancelUpstream();

                            if (!done) {
                                done = true;
                                a.onComplete();
                            }
                            break;
                        } else {
                            a.onNext(NotificationLite.getValue(o));
                        }
                    }
                }
            }

        }

    }

    public void onComplete(Disposable token) {
        queue.offer(token, NotificationLite.complete());
        drain();
    }

    public void onError(Throwable ex, Disposable token) {
        if (done) {
            RxHooks.onError(ex);
        } else {
            queue.offer(token, NotificationLite.error(ex));
            drain();
        }
    }

    @Override
    public void dispose() {
        if (!done) {
            done = true;
            cancelUpstream();
        }
    }

    public boolean onNext(T t, Disposable token) {
        if (done) {
            return false;
        }

        queue.offer(token, NotificationLite.next(t));
        drain();
        return true;
    }

    public boolean onSubscribe(Disposable disposable) {
        if (done) {
            return false;
        }
        // Queued under the token current now; if another onSubscribe is drained first, this pair
        // no longer matches and is dropped.
        queue.offer(disposableToken, NotificationLite.disposable(disposable));
        drain();
        return true;
    }

    @Override
    public boolean isDisposed() {
        Disposable d = upstream;
        return d != null ? d.isDisposed() : done;
    }
}
