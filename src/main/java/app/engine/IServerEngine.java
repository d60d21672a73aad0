package app.engine;

import okhttp3.Interceptor;

/**
 * The engine that sends the program's HTTP requests; network interceptors can be added to it.
 */
public interface IServerEngine {
    void onResponse(Interceptor interceptor);
}
