package callback;

/**
 * Receives the result of a request once it has finished.
 */
public interface Callback<T> {

    void onResult(T result);
}
