/*
 * Declares the link a subscriber holds to its publisher, used to request n more items or to
 * cancel.
 */
package app.reactive;

public interface Subscription {
    void request(long n);
    void cancel();
}
