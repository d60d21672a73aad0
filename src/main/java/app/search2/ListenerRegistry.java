/*
 * Base for sources that push a result of type T or an error of type E to registered listeners;
 * subclasses loop over getListeners to notify them in the order they were added.
 */
package app.search2;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenerRegistry<T, E> {

    public interface ResultListener<T, E> {
        void onResult(T t, String sessionId, boolean saveWords);
        void onError(E error);
    }

    private final List<ResultListener<T, E>> listeners = new ArrayList<>();

    /**
     * Null is ignored, but the same listener can be added twice and is then notified twice.
     */
    public void addListener(ResultListener<T, E> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    protected void clearListeners() {
        listeners.clear();
    }

    public List<ResultListener<T, E>> getListeners() {
        return listeners;
    }
}
