/*
 * Combines Subscriber of T with Publisher of R, so a single object can consume one element type
 * and emit another.
 */
package app.reactive;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
