package app.websocket.api;

/**
 * The app state a socket client asks before it reconnects.
 */
public interface Dispatcher {

    boolean isNetworkAvailable();

    boolean isInBackground();
}
