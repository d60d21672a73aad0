package socket;

/**
 * What a web socket client asks before it reconnects: whether the app is in the background and
 * whether the network is up.
 */
public interface Dispatcher {

    boolean isInBackground();

    boolean isNetworkAvailable();
}
