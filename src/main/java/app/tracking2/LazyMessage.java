/*
 * Supplies a log message on demand, so TrackLog can skip building text when a level is off.
 */
package app.tracking2;

@FunctionalInterface
public interface LazyMessage<T> {
    T get();
}
