/*
 * Declares the callbacks a consumer of T receives: the subscription start, each item, an error,
 * and completion.
 */
package app.reactive;

public interface Subscriber<T> {
    void onSubscribe(Subscription s);
    void onNext(T t);
    void onError(Throwable t);
    void onComplete();
}
