/*
 * Receives one result of type T through onSuccess.
 */
package app.net.request;

public interface SuccessCallback<T> {
    void onSuccess(T t);
}
