// Stand-in for the account SDK network toolbox's Response: a parsed result or an error, and the listeners that receive them.
package com.platform.usercenter.support.net.toolbox;

public class Response<T> {

    public final T result;
    public final PerformError error;

    private Response(T result, PerformError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(PerformError error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Receives a request's parsed result.
     */
    public interface Listener<T> {

        void onResponse(T response);
    }

    /**
     * Receives a request's parsed result or its error.
     */
    public interface ResponseListener {

        void onResponse(Object response);

        void onErrorResponse(PerformError error);
    }
}
