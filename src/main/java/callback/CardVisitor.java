package callback;

/**
 * A callback that gets one value and answers with a result, such as whether a request succeeded.
 */
public interface CardVisitor<T, R> {

    R invoke(T t);
}
