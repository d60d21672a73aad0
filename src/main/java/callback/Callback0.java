package callback;

/**
 * A callback without arguments that answers with a result.
 */
public interface Callback0<T> {

    T invoke();
}
