package retrofit2;

import java.io.IOException;

import okhttp3.Request;

/**
 * An invocation of a Retrofit method that sends a request to a webserver and returns a
 * response.
 */
public interface Call<T> extends Cloneable {
    /** Synchronously send the request and return its response. */
    Response<T> execute() throws IOException;

    /** Asynchronously send the request and notify {@code callback} of the result. */
    void enqueue(Callback<T> callback);

    /** Returns true if this call has been either executed or enqueued. */
    boolean isExecuted();

    /** Cancels the request, if possible. */
    void cancel();

    /** Returns a copy of this Call that can be executed (or enqueued) again. */
    Call<T> clone();

    /** The HTTP request of this call. */
    Request request();
}
