/*
 * Declares a source of T items that accepts subscribers typed for T or any supertype of it.
 */
package app.reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> s);
}
